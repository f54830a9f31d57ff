/*
 * Holds one item's icon, label, spec, name and description as plain mutable fields.
 * fillMissingParts can fill a blank name and description from the spec.
 */
package com.echo.nihao.model;

import android.graphics.Bitmap;

import com.echo.nihao.util.NetUtil;

public class ItemInfo {
    private Bitmap icon;
    private String label;
    private String spec;
    private String name;
    private String description;

    public String getLabel() {
        return label;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Does nothing when spec is null or empty. Otherwise a null or empty name takes the first
     * element NetUtil.splitSpec returns, and a null or empty description takes the second. Values
     * that are already set stay unchanged.
     */
    public void fillMissingParts() {
        if (spec == null || "".equals(spec)) return;
        String[] parts = NetUtil.splitSpec(spec);
        if (name == null || "".equals(name)) {
            setName(parts[0]);
        }
        if (description == null || "".equals(description)) {
            setDescription(parts[1]);
        }
    }

}
