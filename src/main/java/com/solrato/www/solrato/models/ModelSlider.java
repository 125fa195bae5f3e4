/*
 * Holds one slider entry as seven Strings behind get/set pairs. Setters keep the argument as given
 * and getters return it, so no field is checked, converted or given any default beyond null.
 */
package com.solrato.www.solrato.models;

public class ModelSlider {
    /**
     * sliderId is camelCase while the other six fields are snake_case. The accessors are all
     * camelCase; for example, getSliderTypeId reads slider_type_id.
     */
    private String sliderId,
            slider_type,
            slider_type_id,
            slider_name,
            slider_branch_id,
            slider_app,
            slider_url;

    public String getSliderId() {
        return sliderId;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public String getSliderType() {
        return slider_type;
    }

    public void setSliderType(String slider_type) {
        this.slider_type = slider_type;
    }

    /**
     * slider_type and slider_type_id are set independently, and nothing here keeps them
     * consistent.
     */
    public String getSliderTypeId() {
        return slider_type_id;
    }

    public void setSliderTypeId(String slider_type_id) {
        this.slider_type_id = slider_type_id;
    }

    public String getSliderName() {
        return slider_name;
    }

    public void setSliderName(String slider_name) {
        this.slider_name = slider_name;
    }

    public String getSliderBranchId() {
        return slider_branch_id;
    }

    public void setSliderBranchId(String slider_branch_id) {
        this.slider_branch_id = slider_branch_id;
    }

    public String getSliderUrl() {
        return slider_url;
    }

    public void setSliderUrl(String slider_url) {
        this.slider_url = slider_url;
    }

    public String getSliderApp() {
        return slider_app;
    }

    public void setSliderApp(String slider_app) {
        this.slider_app = slider_app;
    }
}
