/*
 * Walks the shop choice from ChooseCategory through SelectShop to Dashboard. Location permission
 * and a fixed last known GPS fix are set through Robolectric shadows before any screen starts.
 * SelectShop must then show the shop nearest that fix for the chosen category.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrato.www.solrato.activities.ChooseCategory;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.SelectShop;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shop choice: a shop category, then the nearest shop of it where the phone is. */
public class ShopChoiceTest extends AppTest {

    @Test
    public void nearestShopOfTheCategoryOpensDashboard() {
        signIn();
        // Robolectric does not create content providers on its own, so PicassoProvider is set up
        // before any screen uses Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both location permissions are granted up front, so the shop lookup finds the last known
        // fix without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.2590);   // Kozhikode, by Green Mart
        here.setLongitude(75.7800);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ChooseCategory choose = Robolectric.buildActivity(ChooseCategory.class).setup().get();
        idle();
        Spinner categories = choose.findViewById(R.id.spin_category);
        assertEquals(3, categories.getCount());
        assertEquals("Supermarket", categories.getItemAtPosition(0));
        // Supermarket, position 0 of the 3 categories, is selected before submit; the shop shown
        // must be the one nearest the fix set above.
        categories.setSelection(0);
        idle();
        choose.findViewById(R.id.btnSubmit).performClick();
        SelectShop select = next(choose, SelectShop.class);
        assertEquals("Green Mart", ((TextView) select.findViewById(R.id.text_shop)).getText().toString());
        select.findViewById(R.id.btnNext).performClick();
        next(select, Dashboard.class);
    }
}
