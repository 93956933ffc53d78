/*
 * Serves bytes from an HTTP server bound to the loopback address on a free port and checks
 * Downloader.downloadFromURL against it. One test makes the first request fail with status 500 and
 * expects a retry, the exact bytes on disk and a final progress of 100. The other sends 22 MiB and
 * checks that every reported progress value lies between 0 and 100.
 */
package com.calremex.install4j;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloaderTest {

    @TempDir
    File dir;

    @Test
    void downloadRetriesAfterAServerErrorAndReportsProgress() throws Exception {
        // (byte) i wraps, so the body repeats the 256 byte values over and over, and a dropped or
        // shifted chunk fails the array comparison.
        byte[] body = new byte[40000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/setup.bin", exchange -> {
            // The first request gets 500 with no body (length -1), and every later one gets all
            // 40000 bytes, so a count of exactly two requests means one retry.
            if (requests.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            File file = new File(dir, "setup.bin");
            List<Integer> progress = new ArrayList<>();
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/setup.bin";
            assertTrue(Downloader.downloadFromURL(url, file, progress::add));
            assertEquals(2, requests.get());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertEquals(100, progress.get(progress.size() - 1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void progressStaysAPercentPast21Megabytes() throws Exception {
        // 22 * 1024 * 1024 = 23068672 bytes, past 21474836, the largest byte count whose product
        // with 100 still fits in an int, so progress computed that way in int arithmetic would
        // leave the 0..100 range.
        byte[] body = new byte[22 * 1024 * 1024];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/big.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            List<Integer> progress = new ArrayList<>();
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/big.bin";
            assertTrue(Downloader.downloadFromURL(url, new File(dir, "big.bin"), progress::add));
            // Every callback value is checked, not only the last, because a value can go out of
            // range midway and the last can still be 100.
            for (int percent : progress) {
                assertTrue(percent >= 0 && percent <= 100, "" + percent);
            }
            assertEquals(100, progress.get(progress.size() - 1));
        } finally {
            server.stop(0);
        }
    }
}
