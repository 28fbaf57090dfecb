/*
 * Loads a classpath text resource into a map that links the first field of each line to the line's
 * remaining non-empty fields. loadTable reads the resource as UTF-8 one line at a time, splits
 * each line with StringUtils2.split and filters the values through toNonEmptyList. It stores a
 * line only if at least one value remains, and rethrows IO failures as Opencc4jRuntimeException.
 */
package com.misadex;

import com.github.houbb.opencc4j.exception.Opencc4jRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResourceTableLoader {
    public static Map<String, List<String>> loadTable(final String filename) {
        try (InputStream inputStream = ResourceTableLoader.class.getResourceAsStream(filename);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")))) {
            Map<String, List<String>> values = new HashMap<>();
            while (bufferedReader.ready()) {
                String line = bufferedReader.readLine();
                // Empty lines are skipped before splitting.
                if (StringUtils2.isEmpty(line)) continue;
                String[] strings = StringUtils2.split(line);
                List<String> list = toNonEmptyList(strings);
                // A line holding only a key gives an empty list and is not stored.
                if (CollectionUtils.isNotEmpty(list)) {
                    // A key that repeats an earlier line's key replaces that entry, so the last
                    // such line wins.
                    values.put(strings[0], list);
                }
            }
            return values;
        } catch (IOException e) {
            throw new Opencc4jRuntimeException("", e);
        }
    }

    public static List<String> toNonEmptyList(String[] strings) {
        List<String> resultList = new ArrayList<>();
        // Index 0 holds the key, the values follow it
        for (int i = 1; i < strings.length; i++) {
            String value = strings[i];
            // Empty fields are dropped, so ["k", "", "v"] gives ["v"].
            if (!"".equals(value)) {
                resultList.add(value);
            }
        }
        return resultList;
    }
}
