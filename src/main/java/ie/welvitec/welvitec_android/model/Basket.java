/*
 * Keeps one process-wide basket, created when the class loads, holding the chosen restaurant and
 * the validated items. The tip and total use cases read those items through
 * Calculator.calculateTotalFoodPrice.
 */
package ie.welvitec.welvitec_android.model;

import ie.welvitec.welvitec_android.dao.model.Restaurant;
import ie.welvitec.welvitec_android.fragment.basket.SelectedSectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket being filled: the chosen restaurant and the menu items validated for it.
 */
public class Basket {

    private static final Basket instance = new Basket();

    private Restaurant restaurant;
    /**
     * Starts empty, so food totals are 0.0 until items are set. The getter returns this list
     * itself and the setter stores the caller's list, so changes made through either reference
     * change the basket.
     */
    private List<SelectedSectionItem> listOfValidatedItems = new ArrayList<>();

    public static Basket getInstance() {
        return instance;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public List<SelectedSectionItem> getListOfValidatedItems() {
        return listOfValidatedItems;
    }

    public void setListOfValidatedItems(List<SelectedSectionItem> listOfValidatedItems) {
        this.listOfValidatedItems = listOfValidatedItems;
    }
}
