/*
 * Robolectric tests of the address book, opened from the account page and as the checkout address
 * picker, and of AddressUpdate's add, edit and location fill. Server state is read back with
 * serverAddresses, and back replays the lifecycle of a screen that returns to the front, so lists
 * reload as they would after the screen above them closes. Clicking, row and alert helpers come
 * from CartTest.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.CartTest.alert;
import static com.solrato.www.solrato.CartTest.click;
import static com.solrato.www.solrato.CartTest.inCart;
import static com.solrato.www.solrato.CartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.activities.Accounts;
import com.solrato.www.solrato.activities.Address;
import com.solrato.www.solrato.activities.AddressUpdate;
import com.solrato.www.solrato.activities.Checkout;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The address book, from the account page and as Checkout's address picker. */
public class AddressTest extends AppTest {

    /** The shop's addresses of customer 1: "street" or "*street" for the default one. */
    static List<String> serverAddresses() throws Exception {
        // Lists customer 1's addresses in the order the server returns them and prefixes the
        // default one with a star, so a default street "X" reads "*X".
        List<String> addresses = new ArrayList<>();
        for (DataAddress.Address a : ApiHandler.getApiService().createViewAddressNew(json("customer_id", 1)).execute().body().data)
            addresses.add(("1".equals(a.default_address) ? "*" : "") + a.shipping_address);
        return addresses;
    }

    /** The screen under another comes back to the front. */
    static <T extends android.app.Activity> T back(ActivityController<T> screen) {
        // Steps through pause, stop, restart, start and resume, the path an activity takes when a
        // screen covering it finishes; idle lets any reload request finish.
        screen.pause().stop().restart().start().resume();
        idle();
        return screen.get();
    }

    static void type(AddressUpdate form, int id, String value) {
        ((EditText) view(form, id)).setText(value);
    }

    @Test
    public void addressBookChangesReachTheShop() throws Exception {
        signIn();
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        click(accounts, R.id.layAddress);
        ActivityController<Address> book = Robolectric.buildActivity(Address.class, shadowOf(accounts).getNextStartedActivity()).setup();
        idle();
        RecyclerView rv = book.get().findViewById(R.id.rvAddress);
        // The signed-in customer starts with two addresses.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Making the second row default moves the star on the server; removing the first row takes
        // effect only after the dialog's confirmation.
        click(row(rv, 1), R.id.tvDefault);
        assertEquals(List.of("12 Beach Road", "*Cyber Park, Block B"), serverAddresses());
        click(row(rv, 0), R.id.tvRemove);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnYes);
        assertEquals(List.of("*Cyber Park, Block B"), serverAddresses());

        click(book.get(), R.id.tvAddAddress1);
        AddressUpdate add = next(book.get(), AddressUpdate.class);
        // Saving an empty form stops at the first check, the name.
        click(add, R.id.tvSave);
        assertEquals("Enter Name: Please enter your full name.", alert());
        type(add, R.id.etName, "Asha Menon");
        type(add, R.id.etContact, "9876543210");
        type(add, R.id.etAddress, "7 Hill View");
        type(add, R.id.etPincode, "673001");
        type(add, R.id.etLocation, "Kozhikode");
        // With name, contact, address, pincode and location filled, every required check passes,
        // and a successful save finishes the form.
        click(add, R.id.tvSave);
        assertTrue(add.isFinishing());
        // The book reloads on resume and shows the new address second, without the default star.
        back(book);
        assertEquals("Asha Menon", text(row(rv, 1), R.id.tvName));
        assertEquals(List.of("*Cyber Park, Block B", "7 Hill View"), serverAddresses());

        // The edit form is prefilled from the local copy that the add stored.
        click(row(rv, 1), R.id.tvEdit);
        AddressUpdate edit = next(book.get(), AddressUpdate.class);
        assertEquals("7 Hill View", text(edit, R.id.etAddress));
        type(edit, R.id.etAddress, "9 Hill View");
        click(edit, R.id.tvSave);
        back(book);
        assertTrue(text(row(rv, 1), R.id.tvAddress).startsWith("9 Hill View"));
        assertEquals(List.of("*Cyber Park, Block B", "9 Hill View"), serverAddresses());
    }

    @Test
    public void theLocationButtonFillsTheLocationWithApproximateLocationAlone() {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Only coarse permission is granted, which checkPermissions accepts, and the fix is set
        // for the network provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(11.25);
        here.setLongitude(75.78);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        AddressUpdate add = Robolectric.buildActivity(AddressUpdate.class).setup().get();
        click(add, R.id.tvLocation);
        idle();
        // The expected text is the coordinate fallback, so the place-name lookup is not expected
        // to succeed in this environment.
        assertEquals("11.25, 75.78", text(add, R.id.etLocation));
    }

    @Test
    public void checkoutTakesTheAddressPicked() throws Exception {
        signIn();
        inCart(1001, 1);
        ActivityController<Checkout> checkout = Robolectric.buildActivity(Checkout.class).setup();
        idle();
        click(checkout.get(), R.id.tvAddressChange);
        Address picker = next(checkout.get(), Address.class);
        // In picker mode, tapping a row hands that address back to checkout and closes the picker.
        click(row(picker.findViewById(R.id.rvAddress), 1), R.id.layItem);
        assertTrue(picker.isFinishing());
        assertEquals("Cyber Park, Block B, Gate 2, Nellikode - 673016", text(back(checkout), R.id.tvAddressText));

        click(checkout.get(), R.id.tvAddressChange);
        picker = next(checkout.get(), Address.class);
        RecyclerView rv = picker.findViewById(R.id.rvAddress);
        // When the picker is reopened, the picked second row shows a different bullet drawable
        // from the first row.
        assertEquals(R.drawable.bullet02, shadowOf(((ImageView) view(row(rv, 0), R.id.ivSelect)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bullet03, shadowOf(((ImageView) view(row(rv, 1), R.id.ivSelect)).getDrawable()).getCreatedFromResId());
        // Backing out of the picker closes it without starting another screen.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
