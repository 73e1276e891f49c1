/*
 * Reads a whole file into a byte array, and writes a byte array to a named file, creating its
 * directory first.
 */
package com.pelrerel.classification.utils.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 读取文件内容为字节数组
     */
    public static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return inputStream2ByteArray(in);
        }
    }

    private static byte[] inputStream2ByteArray(InputStream in)
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        // Copies in 4096-byte chunks until read returns -1 at end of stream. n can be smaller than
        // the buffer, so only the first n bytes of each chunk are written.
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    public static void save(String dirfile, String filename, byte[] photoByte) {
        try {
            File f = new File(dirfile);
            if (!f.exists()) {
                f.mkdirs();
            }
            File file = new File(f, filename);
            // FileOutputStream replaces any existing file of that name. Failures are printed and
            // swallowed, so callers get no signal that the save failed.
            try (OutputStream oPut = new FileOutputStream(file)) {
                oPut.write(photoByte, 0, photoByte.length);
                oPut.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
