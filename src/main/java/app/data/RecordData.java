/*
 * Holds one record as public mutable fields with no methods of its own, so any holder of a
 * reference can read or change each value directly.
 */
package app.data;

public final class RecordData implements Cloneable {
    /**
     * Every text field starts as an empty string rather than null, and numeric and boolean fields
     * start at zero or false.
     */
    public String textField1 = "";
    public String textField2 = "";
    public String textField3 = "";
    public String textField4 = "";
    public String textField5 = "";
    public String textField6 = "";
    public String textField7 = "";
    public String textField8 = "";
    public String textField9 = "";
    public int countField1 = 0;
    public String textField10 = "";
    public long amountField1 = 0L;
    public int countField2 = 0;
    public boolean flagField1 = false;
    public String textField11 = "";
    public String textField12 = "";
    public String textField13 = "";
    public long amountField2 = 0L;
    public int countField3 = 0;
}
