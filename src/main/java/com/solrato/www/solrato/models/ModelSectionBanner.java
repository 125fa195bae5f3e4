/*
 * Holds one section banner as seven String values, each read and written only through its own
 * get/set pair. Nothing is checked or converted, so every field stays null until its setter is
 * called and then holds exactly the string passed, null or empty included.
 */
package com.solrato.www.solrato.models;

public class ModelSectionBanner {
    /**
     * Field names are snake_case, and two of them use the plural 'banners', while the accessors
     * are camelCase and singular; for example getSectionBannerApp reads section_banners_app, and
     * renaming a field does not rename its accessor.
     */
    private String
            section_banner_id,
            section_id,
            section_banner_name,
            section_banner_position,
            section_banners_app,
            section_banners_url,
            section_banner_branch;

    public String getSectionBannerId() {
        return section_banner_id;
    }

    public void setSectionBannerId(String section_banner_id) {
        this.section_banner_id = section_banner_id;
    }

    public String getSectionId() {
        return section_id;
    }

    public void setSectionId(String section_id) {
        this.section_id = section_id;
    }

    public String getSectionBannerName() {
        return section_banner_name;
    }

    public void setSectionBannerName(String section_banner_name) {
        this.section_banner_name = section_banner_name;
    }

    public String getSectionBannerPosition() {
        return section_banner_position;
    }

    public void setSectionBannerPosition(String section_banner_position) {
        this.section_banner_position = section_banner_position;
    }

    public String getSectionBannerApp() {
        return section_banners_app;
    }

    public void setSectionBannerApp(String section_banners_app) {
        this.section_banners_app = section_banners_app;
    }

    public String getSectionBannerUrl() {
        return section_banners_url;
    }

    public void setSectionBannerUrl(String section_banners_url) {
        this.section_banners_url = section_banners_url;
    }

    public String getSectionBannerBranch() {
        return section_banner_branch;
    }

    public void setSectionBannerBranch(String section_banner_branch) {
        this.section_banner_branch = section_banner_branch;
    }
}
