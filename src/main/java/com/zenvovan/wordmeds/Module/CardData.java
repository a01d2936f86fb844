/*
 * Holds one routine card's values. The constructor takes them all at once in a fixed order: date,
 * id, the four slot readings from morning to night, then their four statuses in the same order.
 * Getters only read them back and there are no setters. Swapping two arguments of the same String
 * type compiles silently, so callers must keep that order.
 */
package com.zenvovan.wordmeds.Module;

/**
 * One day's card, built from a TopicFour row: its date and day number, the TopicId of each slot's
 * reading (the *_D columns) and each slot's read status (the *_S columns).
 */
public class CardData {

    private String date, id;
    private String morning, afternoon, evening, night;
    /**
     * Status strings for morning, afternoon, evening and night, paired by position with the four
     * reading fields above.
     */
    private String ms, as, es, ns;

    public CardData(String date, String id, String morning, String afternoon, String evening, String night,
                    String ms, String as, String es, String ns) {
        this.date = date;
        this.id = id;
        this.morning = morning;
        this.afternoon = afternoon;
        this.evening = evening;
        this.night = night;
        this.ms = ms;
        this.as = as;
        this.es = es;
        this.ns = ns;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMorning() {
        return morning;
    }

    public String getAfternoon() {
        return afternoon;
    }

    public String getEvening() {
        return evening;
    }

    public String getNight() {
        return night;
    }

    public String getMs() {
        return ms;
    }

    public String getAs() {
        return as;
    }

    public String getEs() {
        return es;
    }

    public String getNs() {
        return ns;
    }
}
