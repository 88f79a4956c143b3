/*
 * Fills a ParticleSystem by reflection from an XML pull parse, then decodes its sprite and sizes
 * its particle pool. load visits every start tag once. Tags before the first emitter configure the
 * system, an emitter tag starts a new EmitterConfig, and any later non-emitter tag is looked up as
 * a field of the current emitter and configured in place. Weights become contiguous bands but are
 * normalised only after the whole file is read. The image is read only after a successful parse,
 * because each emitter's default source rect is taken from it.
 */
package com.zenlanor.cma.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Reads a stage's config.xml into its ParticleSystem: the root element's attributes set the
 * system's public fields, each emitter element adds an EmitterConfig (its attributes set the
 * fields of the same name, child elements startRect/endRect/startCircle/endCircle set those
 * placers), and the image named by the root's imagePath, next to the config, becomes the sprite.
 * The stage name is an assets path, or a file path for a theme's live wallpaper.
 */
final class ParticleLoader {
    private static final String TAG = "ParticleLoader";

    private ParticleLoader() {
    }

    static void load(Context context, ParticleSystem system) {
        // system.name is the config path itself; a null name leaves the system untouched.
        String config = system.name;
        if (config == null) {
            return;
        }
        InputStream in = null;
        try {
            in = open(context, config);
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect it from the document.
            parser.setInput(in, null);
            EmitterConfig emitter = null;
            float weightSum = 0f;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT;
                    type = parser.next()) {
                // Text, end tags and other events are skipped; only start-tag attributes carry
                // data.
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("emitter".equals(tag)) {
                    emitter = new EmitterConfig();
                    apply(emitter, parser);
                    // Each emitter's weight takes the next band of [0, total).
                    float weight = Float.parseFloat(attr(parser, "weight", "1"));
                    emitter.weightRange[0] = weightSum;
                    weightSum += weight;
                    emitter.weightRange[1] = weightSum;
                    system.emitters.add(emitter);
                } else if (emitter != null) {
                    // getField throws for an unknown child tag, which aborts the whole load
                    // through the outer catch; the field's current object is the one configured.
                    Field field = EmitterConfig.class.getField(tag);
                    apply(field.get(emitter), parser);
                } else {
                    // Only reached before the first emitter, the root included; after that, every
                    // tag goes to an emitter.
                    apply(system, parser);
                }
            }
            // Bands are normalised to [0, 1], as the emitter pick draws a random token.
            for (EmitterConfig e : system.emitters) {
                // Dividing by the total turns [0,1) and [1,4) into [0,0.25) and [0.25,1).
                e.weightRange[0] /= weightSum;
                e.weightRange[1] /= weightSum;
            }
        } catch (Exception e) {
            // Any parse, number or reflection error stops loading: emitters already added stay,
            // but no image is read and the particle count is not set.
            Log.w(TAG, "cannot read " + config, e);
            return;
        } finally {
            close(in);
        }
        loadImage(context, system, config);
        // Runs even when the image failed to load.
        system.setParticleCount(system.maxParticles);
        // Skipped for a system with no emitters or no particles, so computeEmitInterval never sees
        // those cases.
        if (!system.emitters.isEmpty() && system.maxParticles > 0) {
            system.computeEmitInterval();
        }
    }

    private static void loadImage(Context context, ParticleSystem system, String config) {
        if (system.imagePath == null) {
            return;
        }
        // The directory part with its trailing slash: "stars/config.xml" gives "stars/", and a
        // bare file name gives no prefix.
        String dir = config.lastIndexOf('/') < 0 ? "" : config.substring(0, config.lastIndexOf('/') + 1);
        InputStream in = null;
        try {
            in = open(context, dir + system.imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Only slot 0 is filled, and the store happens while holding the bitmaps monitor.
            synchronized (system.bitmaps) {
                system.bitmaps[0] = bitmap;
            }
            // An emitter without a source rect draws the whole image.
            for (EmitterConfig e : system.emitters) {
                // A failed decode gives a null bitmap, and then zero source sizes stay zero.
                if (bitmap != null && e.spawnRight == 0 && e.spawnBottom == 0) {
                    e.spawnRight = bitmap.getWidth();
                    e.spawnBottom = bitmap.getHeight();
                }
            }
        } catch (IOException e) {
            // A missing image is only logged; load still goes on to set the particle count.
            Log.w(TAG, "cannot read " + dir + system.imagePath, e);
        } finally {
            close(in);
        }
    }

    private static InputStream open(Context context, String path) throws IOException {
        File file = new File(path);
        // Absolute paths are read from storage and anything else from the assets root, so
        // "/x/theme/config.xml" is a file while "particles/config.xml" is an asset.
        return file.isAbsolute() ? new FileInputStream(file) : context.getAssets().open(path);
    }

    private static String attr(XmlPullParser parser, String name, String fallback) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? fallback : value;
    }

    /** Sets each attribute on the target's public field of that name; others are skipped. */
    private static void apply(Object target, XmlPullParser parser) throws IllegalAccessException {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            Field field;
            try {
                // getField reaches only public fields, inherited ones included.
                field = target.getClass().getField(name);
            } catch (NoSuchFieldException e) {
                continue;
            }
            Class<?> type = field.getType();
            // Parse errors propagate and end the load; field types not listed here, such as double
            // or arrays, are skipped.
            if (type == int.class) {
                field.setInt(target, Integer.parseInt(value));
            } else if (type == long.class) {
                field.setLong(target, Long.parseLong(value));
            } else if (type == float.class) {
                field.setFloat(target, Float.parseFloat(value));
            } else if (type == boolean.class) {
                field.setBoolean(target, Boolean.parseBoolean(value));
            } else if (type == byte.class) {
                field.setByte(target, Byte.parseByte(value));
            } else if (type == String.class) {
                field.set(target, value);
            } else if (type == PlacementShape.class) {
                // Matches the exact, case-sensitive constant name; an unknown name throws and ends
                // the load.
                field.set(target, PlacementShape.valueOf(value));
            }
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
