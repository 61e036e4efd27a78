/*
 * Holds one record as public, mutable fields with no behaviour of its own; each string starts
 * empty and each number starts at zero, so no field is null when the record is created.
 */
package app.data;

/**
 * A plain cloneable record of text, numeric and flag fields.
 * 由文本、数值和标志字段组成的可克隆记录。
 */
public final class DataRecord implements Cloneable {
    public String name = "";
    public String title = "";
    public String summary = "";
    public String category = "";
    public String source = "";
    public String region = "";
    public String language = "";
    public String format = "";
    public String encoding = "";
    public int count = 0;
    public String version = "";
    public long timestamp = 0L;
    public int priority = 0;
    /**
     * Starts false, so a new record stays disabled until this is set.
     */
    public boolean enabled = false;
    public String owner = "";
    public String comment = "";
    public String location = "";
    public long size = 0L;
    public int level = 0;
}
