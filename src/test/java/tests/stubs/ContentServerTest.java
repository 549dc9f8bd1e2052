package tests.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import contentserver.ContentServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

/** The content server's own rules: the app's double-slash URLs, form paging/filtering, zips built from folders. */
public class ContentServerTest {

    @BeforeClass
    public static void start() {
        ContentServer.start();
    }

    private static byte[] fetch(String url, String form) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (form != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes("UTF-8")); }
                }
                assertEquals(200, c.getResponseCode());
                try (InputStream in = c.getInputStream()) { return in.readAllBytes(); }
            } catch (java.net.ConnectException e) {
                if (attempt > 20) throw e;
                Thread.sleep(250);
            }
        }
    }

    @Test
    public void doubleSlashPostPagedAndFiltered() throws Exception {
        assertEquals("{\"list\":[{\"id\":\"3\",\"cat\":\"B\"}]}",
                new String(fetch("http://localhost//_selftest/list.php", "cat=b&page=1"), "UTF-8"));
        assertEquals("{\"list\":[{\"id\":\"4\",\"cat\":\"A\"}]}",
                new String(fetch("http://localhost//_selftest/list.php", "cat=A&page=2"), "UTF-8"));
    }

    @Test
    public void zipIsBuiltFromTheFolderOfTheSameName() throws Exception {
        List<String> names = new ArrayList<>();
        byte[] png = null;
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(fetch("http://localhost/_selftest/pack.zip", null)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                names.add(e.getName());
                if (e.getName().endsWith(".png")) png = z.readAllBytes();
            }
        }
        assertEquals("[pack/, pack/info.json, pack/thumb/, pack/thumb/t.png]", names.toString());
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
    }
}
