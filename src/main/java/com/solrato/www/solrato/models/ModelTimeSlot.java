/*
 * Holds one delivery slot as strings: id, name, day, branch and a from/to time pair. Values are
 * stored and returned exactly as given; the class keeps no rule linking the two times.
 */
package com.solrato.www.solrato.models;

public class ModelTimeSlot {

    private String slot_id, delivery_slot_name, delivery_slot_day, delivery_slot_branch;
    /**
     * Both times are text, so nothing enforces from before to, and comparing them as Strings ranks
     * "9:30" after "10:00"; a time check needs parsing first.
     */
    private String delivery_slot_from_time, delivery_slot_to_time;

    public String getSlotId() {
        return slot_id;
    }

    public void setSlotId(String slotId) {
        this.slot_id = slotId;
    }

    public String getSlotName() {
        return delivery_slot_name;
    }

    public void setSlotName(String slotName) {
        this.delivery_slot_name = slotName;
    }

    public String getSlotDay() {
        return delivery_slot_day;
    }

    public void setSlotDay(String slotDay) {
        this.delivery_slot_day = slotDay;
    }

    public String getSlotFromTime() {
        return delivery_slot_from_time;
    }

    public void setSlotFromTime(String slotFromTime) {
        this.delivery_slot_from_time = slotFromTime;
    }

    public String getSlotToTime() {
        return delivery_slot_to_time;
    }

    public void setSlotToTime(String slotToTime) {
        this.delivery_slot_to_time = slotToTime;
    }

    public String getSlotBranch() {
        return delivery_slot_branch;
    }

    public void setSlotBranch(String slotBranch) {
        this.delivery_slot_branch = slotBranch;
    }
}
