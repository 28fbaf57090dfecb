/*
 * Reads one gradient-stroke object from a Lottie-style JSON stream into a GradientStrokeModel. The
 * single pass over STROKE_KEYS handles gradient data the same way as the fill parser and adds
 * width, cap, join, miter limit and a dash array. Each dash entry is read into a name and a value.
 * The name sends the value to the dash offset or to the dash list, and dash entries also mark the
 * composition as having a dash pattern. After the loop, a missing opacity becomes a constant 100,
 * and everything is passed to the model constructor.
 */
package com.misadex;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeStrokeParser {

    /**
     * Key order sets the case numbers below, e.g. "lc" is at index 7 and "d" is at index 11.
     */
    public static final JsonReader.Options STROKE_KEYS = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.Options DASH_KEYS = JsonReader.Options.of("p", "k");
    public static final JsonReader.Options DASH_ENTRY_KEYS = JsonReader.Options.of("n", "v");

    public static GradientStrokeModel parseStroke(
            JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;

        AnimatedGradientColor color = null;
        AnimatedIntegerValue opacity = null;
        GradientType gradientType = null;
        AnimatedPointValue gradientStartPoint = null;
        AnimatedPointValue gradientEndPoint = null;
        AnimatedFloatValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        AnimatedFloatValue offset = null;

        // The miter limit stays 0 when the "ml" key is absent.
        float miterLimit = 0f;

        // This list collects the dash and gap values in the order they appear and may stay empty.
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(STROKE_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // As in the fill parser, the color count is passed along only when "p"
                    // precedes "k". Otherwise -1 is used.
                    int color0 = -1;
                    while (reader.hasNext()) {
                        switch (reader.selectName(DASH_KEYS)) {
                            case 0:
                                color0 = reader.nextInt();
                                break;
                            case 1:
                                color = AnimatedValueParser.parseGradientColor(reader, composition,
                                        color0);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = AnimatedValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    gradientStartPoint = AnimatedValueParser.parsePoint(reader, composition);
                    break;
                case 5:
                    gradientEndPoint = AnimatedValueParser.parsePoint(reader, composition);
                    break;
                case 6:
                    width = AnimatedValueParser.parseFloat(reader,  composition);
                    break;
                case 7:
                    // The JSON value is 1-based, so 1 selects the first enum constant. A value of
                    // 0, or one past the constant count, throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    // Join types use the same 1-based mapping as cap types.
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Name and value are reset for each array element, so one entry never
                        // inherits fields from the previous one.
                        String dashEntryName = null;
                        AnimatedFloatValue value = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(DASH_ENTRY_KEYS)) {
                                case 0:
                                    dashEntryName = reader.nextString();
                                    break;
                                case 1:
                                    value = AnimatedValueParser.parseFloat(reader, composition);
                                    break;

                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();

                        switch (dashEntryName) {
                            // "o" sets the dash offset. If it appears more than once, the last one
                            // wins.
                            case "o":
                                offset = value;
                                break;
                            // "d" and "g" both add to the dash list in order and flag the
                            // composition. Entries with any other name are dropped.
                            case "d":
                            case "g":
                                composition.setHasDashPattern(true);
                                ((List) lineDashPattern).add(value);
                                break;
                        }
                    }
                    reader.endArray();
                    // A single dash value is repeated to form a dash and gap pair, e.g. [4]
                    // becomes [4, 4].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                        reader.skipValue();
            }
        }

        // With no "o" key, opacity becomes one keyframe fixed at 100, matching the fill parser.
        if (opacity == null) {
            opacity = new AnimatedIntegerValue(Collections.singletonList(new AnimationKeyframe<>(100)));
        }

        return new GradientStrokeModel(name, gradientType, color, opacity, gradientStartPoint, gradientEndPoint, width, capType, joinType, miterLimit, (List) lineDashPattern, offset, hidden);
    }
}
