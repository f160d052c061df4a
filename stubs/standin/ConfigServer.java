package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the remote config server that SplashActivity posts pgname to. It is a small HTTP
 * proxy on 127.0.0.1: start() points this JVM at it through the standard proxy settings, so
 * whatever URL the app asks for, plain or through a CONNECT tunnel, the request reaches it. It
 * answers each POST with {"data":[entry]}, the entry being the one that the data file (stubs/config.json)
 * keeps under the posted package name, or {"data":[]} for a package it doesn't know. A tunnel gets
 * TLS with a certificate that keytool makes at run time; this JVM trusts that certificate, for any
 * host name, and no other.
 */
public class ConfigServer {
    private static final String PASSWORD = "stand-in";

    private final JSONObject configs;
    private final ServerSocket server;
    private final SSLContext serverContext = SSLContext.getInstance("TLS", "SunJSSE");
    private X509Certificate certificate;

    public ConfigServer(File data) throws Exception {
        configs = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        makeCertificate();
    }

    public static ConfigServer start(File data) throws Exception {
        final ConfigServer configServer = new ConfigServer(data);
        String port = String.valueOf(configServer.server.getLocalPort());
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, new TrustManager[] {configServer.trustManager()}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String host, SSLSession session) {
                try {
                    return configServer.certificate.equals(session.getPeerCertificates()[0]);
                } catch (SSLPeerUnverifiedException e) {
                    return false;
                }
            }
        });
        Thread thread = new Thread(new Runnable() {
            public void run() {
                configServer.serve();
            }
        }, "config-stand-in");
        thread.setDaemon(true);
        thread.start();
        return configServer;
    }

    public void stop() throws IOException {
        server.close();
    }

    void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket);
            } catch (Exception e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    void handle(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        String[] requestLine = readLine(in).split(" ");
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        if (requestLine[0].equals("CONNECT")) {
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory()
                    .createSocket(socket, null, socket.getPort(), true);
            tls.setUseClientMode(false);
            handle(tls);
            tls.close();
            return;
        }
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            read += Math.max(0, in.read(body, read, length - read));
        }
        reply(socket.getOutputStream(), answer(new String(body, StandardCharsets.UTF_8)));
    }

    /** The reply to a form body such as pgname=com.example.app. */
    String answer(String form) throws Exception {
        JSONArray data = new JSONArray();
        for (String pair : form.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && URLDecoder.decode(field[0], "UTF-8").equals("pgname")) {
                JSONObject entry = configs.optJSONObject(URLDecoder.decode(field[1], "UTF-8"));
                if (entry != null) data.put(entry);
            }
        }
        return new JSONObject().put("data", data).toString();
    }

    static void reply(OutputStream out, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString("US-ASCII");
    }

    /** A key and a certificate made by the JDK's keytool. */
    void makeCertificate() throws Exception {
        File store = new File(Files.createTempDirectory("config-stand-in").toFile(), "key.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "key", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=config stand-in", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        certificate = (X509Certificate) keyStore.getCertificate("key");
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, PASSWORD.toCharArray());
        serverContext.init(keys.getKeyManagers(), null, null);
    }

    X509TrustManager trustManager() {
        return new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("no client certificates here");
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (!certificate.equals(chain[0])) throw new CertificateException("not made by the config stand-in");
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }
}
