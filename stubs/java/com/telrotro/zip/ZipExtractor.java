// Replacement for the zip library the app calls as zip.ZipExtractor (zip4j-style ZipFile(zip).extractAll(dest), not
// served): extracts every entry of a zip under a folder, refusing entries that would land outside it. Only
// unencrypted zips (callers pass the password ""). Callers' unzip(...) is this extract(...).
package com.telrotro.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    public static void extract(String zipFilePath, String destDir, String password) {
        File dest = new File(destDir);
        try (InputStream fin = new FileInputStream(zipFilePath); ZipInputStream zin = new ZipInputStream(fin)) {
            String root = dest.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                File out = new File(dest, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("Entry outside target dir: " + e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(out)) {
                    for (int n; (n = zin.read(buf)) != -1; ) o.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot extract " + zipFilePath, e);
        }
    }
}
