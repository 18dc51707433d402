// Stand-in for com.thegrizzlylabs.sardineandroid (sardine-android WebDAV client), which Maven
// Central doesn't serve: the WebDAV operations the app uses. Failures throw IOException.
package com.thegrizzlylabs.sardineandroid;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface Sardine {
    void setCredentials(String username, String password);

    /** PROPFIND depth 1: the collection itself first, then its members. */
    List<DavResource> list(String url) throws IOException;

    void put(String url, File localFile, String contentType) throws IOException;

    /** The body of the resource; the caller closes it. */
    InputStream get(String url) throws IOException;

    void delete(String url) throws IOException;

    boolean exists(String url) throws IOException;

    void createDirectory(String url) throws IOException;
}
