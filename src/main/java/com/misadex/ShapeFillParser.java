/*
 * Reads one gradient-fill object from a Lottie-style JSON stream into a GradientFillModel. A
 * single pass over the keys dispatches on FILL_KEYS. Nested animated values are delegated to
 * AnimatedValueParser with the composition, and unmatched keys are skipped. Fields that never
 * appear stay null, except fill type, which defaults to winding, hidden, which defaults to false,
 * and opacity, which defaults to a constant 100.
 */
package com.misadex;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class ShapeFillParser {

    /**
     * The position of each key in these option lists is the case number that selectName returns in
     * the switches below, so reordering them changes which branch handles each key.
     */
    public static final JsonReader.Options FILL_KEYS = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");
    public static final JsonReader.Options COLOR_KEYS = JsonReader.Options.of("p", "k");

    public static GradientFillModel parseFill(
            JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        AnimatedGradientColor color = null;
        AnimatedIntegerValue opacity = null;
        GradientType gradientType = null;
        AnimatedPointValue gradientStartPoint = null;
        AnimatedPointValue gradientEndPoint = null;
        Path.FillType fillType = Path.FillType.WINDING;

        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(FILL_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // The color count from "p" reaches parseGradientColor only if "p" comes before
                    // "k" in the object. Otherwise -1 is passed.
                    int color0 = -1;
                    while (reader.hasNext()) {
                        switch (reader.selectName(COLOR_KEYS)) {
                            case 0:
                                color0 = reader.nextInt();
                                break;
                            case 1:
                                color = AnimatedValueParser.parseGradientColor(reader, composition, color0);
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
                    // Only the value 1 gives a linear gradient. Every other integer, including 0,
                    // gives a radial one.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    gradientStartPoint = AnimatedValueParser.parsePoint(reader, composition);
                    break;
                case 5:
                    gradientEndPoint = AnimatedValueParser.parsePoint(reader, composition);
                    break;
                case 6:
                    // Only 1 gives the winding rule. Any other value gives even-odd.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Unrecognized keys are skipped along with their values, so extra JSON fields
                    // don't break parsing.
                    reader.skipName();
                        reader.skipValue();
            }
        }
        // With no "o" key, opacity becomes a single keyframe fixed at 100.
        if (opacity == null) {
            opacity = new AnimatedIntegerValue(Collections.singletonList(new AnimationKeyframe<>(100)));

        }
        // The two nulls fill constructor slots that this parser never reads from the JSON.
        return new GradientFillModel(name, gradientType, fillType, color, opacity, gradientStartPoint, gradientEndPoint, null, null, hidden);
    }
}
