/*
 * File helpers: write a Java-serialized object to a file and read it back, and copy a file byte
 * for byte in 4 KB chunks. The serialization methods absorb failures: the writer just returns and
 * the reader returns null. copyFile instead throws IOException and removes a partly written
 * target.
 */
package com.talvetra.moment.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MomentFileUtil {

    /**
     * 将java对象序列化到指定文件中
     */
    public static void writeObjectToFile(File targetFile, Serializable obj) {
        // A FileNotFoundException, such as an unwritable path, is logged by its message. Other
        // IOExceptions, including NotSerializableException for an object graph that can't be
        // serialized, return without logging.
        try {
            FileOutputStream f_out = new FileOutputStream(targetFile);
            ObjectOutputStream obj_out = new ObjectOutputStream(
                    new BufferedOutputStream(f_out));
            obj_out.writeObject(obj);
            obj_out.flush();
            obj_out.close();
        } catch (FileNotFoundException e) {
            Log4Cam.e(e.getMessage());
            return;
        } catch (IOException e) {
            return;
        }
    }

    /**
     * 从文件中读取java对象
     */
    public static Object readObjectFromFile(File targetFile) {
        try {
            FileInputStream f_in = new FileInputStream(targetFile);
            ObjectInputStream obj_in = new ObjectInputStream(new BufferedInputStream(f_in));
            Object obj = null;
            // Null is returned both on failure and when a stored null is read, so the two can't be
            // told apart. Every Throwable, including ClassNotFoundException for a class missing at
            // read time, is caught and logged; the caller must cast the result.
            obj = obj_in.readObject();
            f_in.close();
            obj_in.close();
            return obj;
        } catch (Throwable e) {
            Log4Cam.e(e.getMessage());
            return null;
        }
    }

    public static void copyFile(File sourceFile, File targetFile)
            throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;

        // These checks run before any stream is opened, so for a missing source or a directory
        // target no target file is created or deleted.
        if (!sourceFile.exists() || targetFile.isDirectory()) {
            throw new IOException("复制出错，请检查参数合法性");
        }

        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile),
                    4096);
            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile),
                    4096);
            // 缓冲数组
            byte[] b = new byte[4096];
            int len = 0;
            // read returns -1 at the end of the file, and only len bytes of each chunk are
            // written. A 10,000-byte file is written as 4096 + 4096 + 1808 bytes.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } catch (IOException ioException) {
            // When reading or writing fails partway, the partial target is deleted and the same
            // exception is rethrown.
            if (targetFile.exists()) {
                targetFile.delete();
            }

            throw ioException;
        } finally {
            // 关闭流
            try {
                // Errors while closing are ignored, after the copy has already succeeded or
                // failed.
                if (inBuff != null)
                    inBuff.close();
                if (outBuff != null)
                    outBuff.close();
            } catch (Throwable e) {
            }
        }
    }
}
