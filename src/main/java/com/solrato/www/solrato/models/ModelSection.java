/*
 * Exposes Section-named accessors over ModelSectionTop. Each of its eight methods only forwards to
 * the matching inherited SectionTop getter or setter.
 */
package com.solrato.www.solrato.models;

public class ModelSection extends ModelSectionTop {
    /**
     * Holds no state of its own, so the id, name, icon and url live entirely in the parent class.
     */
    public String getSectionId() { return getSectionTopId(); }
    public void setSectionId(String sectionId) { setSectionTopId(sectionId); }
    public String getSectionName() { return getSectionTopName(); }
    public void setSectionName(String sectionName) { setSectionTopName(sectionName); }
    public String getSectionIcon() { return getSectionTopIcon(); }
    public void setSectionIcon(String sectionIcon) { setSectionTopIcon(sectionIcon); }
    public String getSectionUrl() { return getSectionTopUrl(); }
    public void setSectionUrl(String sectionUrl) { setSectionTopUrl(sectionUrl); }
}
