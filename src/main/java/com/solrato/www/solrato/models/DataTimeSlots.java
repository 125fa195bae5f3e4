/*
 * Gson target for delivery time slots: the data array becomes a list of slots. Each slot keeps its
 * id, name, day, from and to times, and branch as strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTimeSlots {

    /**
     * Bound to the JSON key data by its field name alone, since it carries no annotation.
     */
    public List<Data> data;

    public static class Data {
        @SerializedName("slot_id") public String slot_id;
        @SerializedName("delivery_slot_name") public String delivery_slot_name;
        @SerializedName("delivery_slot_day") public String delivery_slot_day;
        @SerializedName("delivery_slot_from_time") public String delivery_slot_from_time;
        @SerializedName("delivery_slot_to_time") public String delivery_slot_to_time;
        @SerializedName("delivery_slot_branch") public String delivery_slot_branch;
    }
}
