/*
 * Holds one top-level section entry as four Strings (name, id, icon and url) behind get/set pairs
 * that store and return values unchanged, so unset fields read as null.
 */
package com.solrato.www.solrato.models;

public class ModelSectionTop {
    private String
            section_name,
            section_id,
            section_icon,
            section_url;

    /**
     * The accessors insert 'Top' into names the fields lack; for example, getSectionTopId reads
     * section_id.
     */
    public String getSectionTopName() {
        return section_name;
    }

    public void setSectionTopName(String section_name) {
        this.section_name = section_name;
    }

    public String getSectionTopId() {
        return section_id;
    }

    public void setSectionTopId(String section_id) {
        this.section_id = section_id;
    }

    public String getSectionTopIcon() {
        return section_icon;
    }

    public void setSectionTopIcon(String section_icon) {
        this.section_icon = section_icon;
    }

    public String getSectionTopUrl() {
        return section_url;
    }

    public void setSectionTopUrl(String section_url) {
        this.section_url = section_url;
    }
}
