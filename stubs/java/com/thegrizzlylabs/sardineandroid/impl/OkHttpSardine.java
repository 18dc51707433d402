// Stand-in for com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine (sardine-android), which Maven
// Central doesn't serve: a small WebDAV client on OkHttp 4 (PROPFIND, PUT, GET, DELETE, MKCOL) with
// HTTP Basic credentials; the PROPFIND multistatus answer is read with the platform DOM parser.
package com.thegrizzlylabs.sardineandroid.impl;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import javax.xml.parsers.DocumentBuilderFactory;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OkHttpSardine implements Sardine {
    private static final String DAV = "DAV:";
    /**
     * Only displayname, getlastmodified and resourcetype are asked for; the library's list asks
     * for all properties, so values such as size or content type come only from it.
     */
    private static final String PROPFIND = "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:propfind xmlns:d=\"DAV:\"><d:prop>"
            + "<d:displayname/><d:getlastmodified/><d:resourcetype/></d:prop></d:propfind>";
    private final OkHttpClient client = new OkHttpClient();
    private String authorization;

    @Override
    public void setCredentials(String username, String password) {
        authorization = username == null ? null
                : Credentials.basic(username, password == null ? "" : password, StandardCharsets.UTF_8);
    }

    private Response call(String method, String url, RequestBody body, String depth) throws IOException {
        Request.Builder b = new Request.Builder().url(url).method(method, body);
        // The Authorization header is sent up front on every request; the library by default sends
        // credentials only after the server answers 401.
        if (authorization != null) b.header("Authorization", authorization);
        if (depth != null) b.header("Depth", depth);
        return client.newCall(b.build()).execute();
    }

    private static RequestBody propfind() {
        return RequestBody.create(PROPFIND, MediaType.get("application/xml; charset=utf-8"));
    }

    /** Runs a request whose answer has no body of interest; throws unless it succeeded. */
    private void run(String method, String url, RequestBody body) throws IOException {
        try (Response r = call(method, url, body, null)) {
            check(r);
        }
    }

    private static void check(Response r) throws IOException {
        if (!r.isSuccessful()) throw new IOException(r.request().method() + " " + r.request().url() + ": HTTP " + r.code());
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        try (Response r = call("PROPFIND", url, propfind(), "1")) {
            check(r);
            NodeList responses;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                responses = f.newDocumentBuilder().parse(r.body().byteStream()).getElementsByTagNameNS(DAV, "response");
            } catch (Exception e) {
                throw new IOException("Bad PROPFIND answer from " + url, e);
            }
            SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
            List<DavResource> list = new ArrayList<>();
            for (int i = 0; i < responses.getLength(); i++) {
                Element e = (Element) responses.item(i);
                String h = text(e, "href");
                HttpUrl href = h == null ? null : r.request().url().resolve(h);
                String name = null;
                if (href != null) for (String s : href.pathSegments()) if (!s.isEmpty()) name = s;
                Date modified = new Date(0);
                String lm = text(e, "getlastmodified");
                if (lm != null) {
                    try { modified = rfc1123.parse(lm); } catch (ParseException ignored) { }
                }
                list.add(new DavResource(name, text(e, "displayname"), modified));
            }
            return list;
        }
    }

    /** The first non-empty text of a DAV: element named tag under e, or null. */
    private static String text(Element e, String tag) {
        NodeList n = e.getElementsByTagNameNS(DAV, tag);
        for (int i = 0; i < n.getLength(); i++) {
            String s = n.item(i).getTextContent().trim();
            if (!s.isEmpty()) return s;
        }
        return null;
    }

    @Override
    public void put(String url, File localFile, String contentType) throws IOException {
        run("PUT", url, RequestBody.create(localFile, MediaType.parse(contentType)));
    }

    @Override
    public InputStream get(String url) throws IOException {
        Response r = call("GET", url, null, null);
        if (!r.isSuccessful()) {
            r.close();
            check(r);
        }
        return r.body().byteStream();
    }

    @Override
    public void delete(String url) throws IOException {
        run("DELETE", url, null);
    }

    /** PROPFIND depth 0: true when the server answers 2xx, false on 404, IOException otherwise. */
    @Override
    public boolean exists(String url) throws IOException {
        try (Response r = call("PROPFIND", url, propfind(), "0")) {
            if (r.code() == 404) return false;
            check(r);
            return true;
        }
    }

    @Override
    public void createDirectory(String url) throws IOException {
        run("MKCOL", url, null);
    }
}
