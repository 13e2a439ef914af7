package speech.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileIoUtils {

        /**
         * Returns null when the file is missing or any read fails, never a partial result.
         */
        public static String readFileToString(File file) {// 首先判断文件是否存在
            InputStream is = null;
            byte[] datas = null;
            if (file.exists()) {
                try {
                    is = new BufferedInputStream(new FileInputStream(file), 524288);
                    ByteArrayOutputStream baos = null;
                    try {
                        baos = new ByteArrayOutputStream();
                        int len = 0;
                        byte[] buffer = new byte[524288];
                        while (-1 != (len = is.read(buffer, 0, buffer.length))) {
                            baos.write(buffer, 0, len);
                        }
                        datas = baos.toByteArray();
                    } catch (IOException e) {
                        datas = null;
                    } finally {
                        FileIoUtils.closeQuietly(is);
                        FileIoUtils.closeQuietly(baos);
                    }
                } catch (FileNotFoundException e) {
                    datas = null;
                }
            }

            // Bytes are decoded with the platform default charset.
            return datas != null ? new String(datas) : null;
        }

    /**
     * Returns false for null input, a path that is a directory, or a missing parent that cannot be
     * created.
     */
    public static boolean writeStringToFile(File file, String content, boolean append) {
        if (file == null || content == null) return false;
        boolean canWrite;
        if (file.exists()) {
            canWrite = file.isFile();
        } else {
            File parentFile = file.getParentFile();
            if (parentFile != null
                    && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                try {
                    canWrite = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    canWrite = false;
                }
            } else {
                canWrite = false;
            }
        }
        if (!canWrite) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }
        BufferedWriter bw = null;
        try {
            // append false truncates the file first; FileWriter writes in the platform default
            // charset.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An existing file is deleted and rewritten as JPEG at quality 100; returns the absolute path,
     * or "" on any failure.
     */
    public static String saveBitmap(Bitmap bp ,  File file) {
        try {
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } finally {
                closeQuietly(out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * A null argument is ignored, and close failures are printed rather than thrown.
     */
    public static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    /**
     * An existing destination is overwritten because FileOutputStream truncates it.
     */
    public static void copyFile(String src, String des, boolean deleteSource) throws IOException {
        File source = new File(src);
        File destination = new File(des);
        if (!destination.exists()) {
            destination.createNewFile();
        }
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(destination);
            //定义缓存空间
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            //关闭流
            closeQuietly(in);
            closeQuietly(out);
        }

        // Reached only when the copy finished without an exception, so the source is never deleted
        // after a failed copy.
        if (deleteSource) {
            //删除原文件
            source.delete();
        }

    }

        }
