/*
 * Gson model for an FAQ reply: a response string and a list of FaqCat groups. Each group has a
 * name and id plus its own list of Faq entries holding question, answer and URL text.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataFaq {

    @SerializedName("response")
    public String response;
    /**
     * The outer list and each group's inner list are both named faq, but Gson matches them at
     * different nesting levels, so the two never clash.
     */
    public List<FaqCat> faq;

    public static class FaqCat{
        @SerializedName("category")
        public String category;
        @SerializedName("category_id")
        public String category_id;

        public List<Faq> faq;

        public static class Faq{
            @SerializedName("faq_id")
            public String faq_id;
            @SerializedName("faq_question_en")
            public String faq_question_en;
            @SerializedName("faq_answer_en")
            public String faq_answer_en;
            @SerializedName("faq_url")
            public String faq_url;

        }


    }
}
