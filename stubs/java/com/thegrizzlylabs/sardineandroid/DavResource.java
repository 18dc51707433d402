// Stand-in for com.thegrizzlylabs.sardineandroid (sardine-android WebDAV client), which Maven
// Central doesn't serve: one entry of a PROPFIND listing.
package com.thegrizzlylabs.sardineandroid;

import java.util.Date;

public class DavResource {
    private final String name, displayName;
    private final Date modified;

    public DavResource(String name, String displayName, Date modified) {
        this.name = name;
        this.displayName = displayName;
        this.modified = modified;
    }

    /** Last segment of the href, decoded. */
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    /** getlastmodified, or the epoch when the server sent none. */
    public Date getModified() { return modified; }
}
