package main.smart.common.util;

import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** Serialising of station lists, and breaking of station names into lines that fit a width. */
public class CharUtil {

    /** The objects (which must be Serializable) as Java serialisation bytes; null if they can't be written. */
    public static byte[] objectToByte(Object[] objects) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(objects);
            oos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The object that {@link #objectToByte} wrote, or null. */
    public static Object byteToObject(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text cut into lines that each fit into width pixels when drawn with the paint. */
    public static ArrayList<String> staticLayout(int width, String text, Paint paint) {
        ArrayList<String> lines = new ArrayList<String>();
        if (text == null) {
            return lines;
        }
        int start = 0;
        while (start < text.length()) {
            int count = paint.breakText(text, start, text.length(), true, width, null);
            if (count <= 0) {
                count = 1;
            }
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }
}
