/*
 * Converts text through maps from a string to a list of strings, taking the first list entry as
 * the replacement; format passes the URL as the text, the request headers as the phrase map and
 * the response headers as the character map.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public class MappedTextConverter implements Formatter2 {
   @Override
   public String format(ResponseInfo info) {
      String unit = info.getUrl();
      Map charMap = info.getResponseHeaders();
      Map phraseMap = info.getRequestHeaders();
      return this.convertText(unit, phraseMap, charMap);
   }

   // a whole-phrase mapping wins; otherwise each character is mapped on its own
   public final String convertText(String original, Map<String, List<String>> phraseMap, Map<String, List<String>> charMap) {
      List phraseList = (List)phraseMap.get(original);
      if (CollectionUtils.isNotEmpty(phraseList)) {
         return (String)phraseList.get(0);
      } else {
         char[] chars = original.toCharArray();
         StringBuilder builder = new StringBuilder();
         int index = 0;

         for(int length = chars.length; index < length; ++index) {
            String charStr = Character.toString(chars[index]);
            String result = this.convertChar(charStr, charMap);
            // Only single-character replacements are used: with charMap {"a": ["b"]}, "cat"
            // becomes "cbt", while a mapping of "a" to "bc" or to "" keeps "a".
            if (result.length() == 1) {
               builder.append(result);
            } else {
               builder.append(charStr);
            }
         }

         return builder.toString();
      }
   }

   public final String convertChar(String original, Map<String, List<String>> charMap) {
      List charList = (List)charMap.get(original);
      // A missing or empty list returns the input unchanged.
      return CollectionUtils.isNotEmpty(charList) ? (String)charList.get(0) : original;
   }
}
