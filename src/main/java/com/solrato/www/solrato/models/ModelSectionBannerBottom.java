/*
 * Holds one bottom banner for a section as ten String values behind get/set pairs. Setters store
 * the argument as given and getters return it unchanged, so unset fields are null. Nothing ties
 * related fields such as banner_type and banner_type_id together; each must be set on its own.
 */
package com.solrato.www.solrato.models;

public class ModelSectionBannerBottom {
    /**
     * Every accessor adds a SectionBottom prefix that the fields lack, so getSectionBottomBannerId
     * reads banner_id and getSectionBottomBannerSectionId reads section_id.
     */
    private String
            section_id,
            banner_type,
            banner_id,
            banner_url,
            banner_position,
            banner_branch_id,
            banner_type_id,
            banner_app,
            banner_web,
            banner_name;

    public String getSectionBottomBannerId() {
        return banner_id;
    }

    public void setSectionBottomBannerId(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getSectionBottomBannerSectionId() {
        return section_id;
    }

    public void setSectionBottomBannerSectionId(String section_id) {
        this.section_id = section_id;
    }

    public String getSectionBottomBannerType() {
        return banner_type;
    }

    public void setSectionBottomBannerType(String banner_type) {
        this.banner_type = banner_type;
    }

    public String getSectionBottomBannerTypeId() {
        return banner_type_id;
    }

    public void setSectionBottomBannerTypeId(String banner_type_id) {
        this.banner_type_id = banner_type_id;
    }

    public String getSectionBottomBannerName() {
        return banner_name;
    }

    public void setSectionBottomBannerName(String banner_name) {
        this.banner_name = banner_name;
    }

    /**
     * The getter spells this value with a lowercase 'web' while its setter uses 'Web', so callers
     * must use each spelling exactly as written. Under JavaBeans naming, the getter and setter
     * describe two different properties.
     */
    public String getSectionBottomBannerweb() {
        return banner_web;
    }

    public void setSectionBottomBannerWeb(String banner_web) {
        this.banner_web = banner_web;
    }

    public String getSectionBottomBannerApp() {
        return banner_app;
    }

    public void setSectionBottomBannerApp(String banner_app) {
        this.banner_app = banner_app;
    }

    public String getSectionBottomBannerUrl() {
        return banner_url;
    }

    public void setSectionBottomBannerUrl(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getSectionBottomBannerPosition() {
        return banner_position;
    }

    public void setSectionBottomBannerPosition(String banner_position) {
        this.banner_position = banner_position;
    }

    public String getSectionBottomBannerBranchId() {
        return banner_branch_id;
    }

    public void setSectionBottomBannerBranchId(String banner_branch_id) {
        this.banner_branch_id = banner_branch_id;
    }
}
