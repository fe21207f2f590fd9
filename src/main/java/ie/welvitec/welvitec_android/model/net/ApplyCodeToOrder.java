/*
 * Holds the result of applying a code to an order: a name, a description, an amount and a tax
 * amount. All four are nullable wrappers with plain accessors and a toString for logging, and no
 * field is checked or derived here.
 */
package ie.welvitec.welvitec_android.model.net;

public class ApplyCodeToOrder {
    private String Name;
    private String Description;
    private Double Amount;
    private Double TaxAmount;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Double getAmount() {
        return Amount;
    }

    public Double getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        TaxAmount = taxAmount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    @Override
    public String toString() {
        return "ApplyCodeToOrder{" +
                "Name='" + Name + '\'' +
                ", Description='" + Description + '\'' +
                ", Amount=" + Amount +
                ", TaxAmount=" + TaxAmount +
                '}';
    }
}
