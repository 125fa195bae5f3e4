/*
 * Plain mutable holder for a notification: its date, heading, content, image, and three
 * link-related strings (path, path type and external). The class does not interpret any of them.
 * Each field has a plain getter and setter and starts null.
 */
package com.solrato.www.solrato.models;

public class ModelNotification {
    private String notificationDate, notificationHead, notificationContent, notificationPath;
    private String notificationPathType, notificationExternal, notificationImage;

    public String getNotificationDate() { return notificationDate; }
    public void setNotificationDate(String notificationDate) { this.notificationDate = notificationDate; }
    public String getNotificationHead() { return notificationHead; }
    public void setNotificationHead(String notificationHead) { this.notificationHead = notificationHead; }
    public String getNotificationContent() { return notificationContent; }
    public void setNotificationContent(String notificationContent) { this.notificationContent = notificationContent; }
    /**
     * The path, path type and external values are stored independently, so whoever reads them
     * decides how they combine; setting one leaves the others unchanged.
     */
    public String getNotificationPath() { return notificationPath; }
    public void setNotificationPath(String notificationPath) { this.notificationPath = notificationPath; }
    public String getNotificationPathType() { return notificationPathType; }
    public void setNotificationPathType(String notificationPathType) { this.notificationPathType = notificationPathType; }
    public String getNotificationExternal() { return notificationExternal; }
    public void setNotificationExternal(String notificationExternal) { this.notificationExternal = notificationExternal; }
    public String getNotificationImage() { return notificationImage; }
    public void setNotificationImage(String notificationImage) { this.notificationImage = notificationImage; }
}
