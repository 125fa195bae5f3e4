/*
 * Lets a user pick a shop category, then opens the shop selection screen with the chosen
 * category's id. On creation it requests a token for the session's customer id and stores it in
 * the session. Whether that request succeeds or fails, it then loads categories with whatever
 * token the session holds. The loaded ids and names fill two parallel lists; the names back a
 * spinner, and the search view filters that spinner's adapter. Selecting an item sets cat_id,
 * which the submit button requires before it navigates.
 */
package com.solrato.www.solrato.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.CategoryResponse;
import com.solrato.www.solrato.models.GenerateTokenResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChooseCategory extends AppCompatActivity {
    Context context;
    TextView cancel, submit;
    Spinner spinner_category;
    String token, custIdSession;
    SessionManager sessionManager;
    /**
     * Stays null until a spinner item is selected, so submit does nothing before the categories
     * have loaded and one is chosen.
     */
    Integer cat_id;
    /**
     * Parallel to category_name: entry i of each list comes from the same category in the
     * response.
     */
    ArrayList<Integer> category_id = new ArrayList<Integer>();
    ArrayList<String> category_name = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);

        sessionManager = new SessionManager(this);
        final SearchView searchView = (SearchView)findViewById(R.id.search_view);
        ImageView btn_search = (ImageView) findViewById(R.id.search_button);
        cancel = (TextView) findViewById(R.id.btnCancel);
        submit = (TextView) findViewById(R.id.btnSubmit);
        spinner_category = (Spinner) findViewById(R.id.spin_category);

        // Starts the token-then-categories chain; the spinner stays empty until both asynchronous
        // calls have returned.
        getToken();

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cat_id !=null){
                    Intent intent = new Intent(ChooseCategory.this,SelectShop.class);
                    intent.putExtra("categoryId",cat_id);
                    intent.putExtra("CategoryName",category_name);
                    startActivity(intent);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login screen without finishing this activity, so pressing back
                // returns here.
                Intent intent = new Intent(ChooseCategory.this,com.solrato.www.solrato.activities.UserLogin.class);
                startActivity(intent);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {return true;}

            @Override
            public boolean onQueryTextChange(String newText) {
                // The spinner has no adapter until categories load, so typing before then filters
                // nothing.
                ArrayAdapter adapter = (ArrayAdapter) spinner_category.getAdapter();
                if (adapter != null) {
                    // Filtering changes which names the adapter shows and at which positions,
                    // which is why selection maps back by name rather than by position.
                    adapter.getFilter().filter(newText);
                }
                searchView.clearFocus();
                return true;
            }
        });
    }

    /**
     * Builds the token request body {"customer_id": ...} by putting the session id into an
     * org.json object and reparsing its text as a Gson JsonObject. If the put throws, the empty
     * JsonObject created first is returned instead.
     */
    private JsonObject ApiJsonMap1() {
        custIdSession = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        JSONObject jsonObj_ = new JSONObject();
        try {
            jsonObj_.put("customer_id", custIdSession);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    private String getToken() {
        Call<GenerateTokenResponse> call = ApiHandler.getApiService().generateToken(ApiJsonMap1());
        call.enqueue(new Callback<GenerateTokenResponse>() {
            @Override
            public void onResponse(Call<GenerateTokenResponse> call, Response<GenerateTokenResponse> response) {
                if (response.isSuccessful()) {
                    GenerateTokenResponse model = response.body();
                    token = model.getToken();
                    Log.e("Tag", "Token received");
                    sessionManager.setToken(token);
                }
                // Sits outside the success check, so categories still load after an unsuccessful
                // token response, using any token already stored in the session.
                getCategories();
            }

            @Override
            public void onFailure(Call<GenerateTokenResponse> call, Throwable t) {
                // On a network failure the same fallback applies: categories are requested with
                // whatever token the session already has.
                getCategories();
            }
        });
        return null;
    }

    private void getCategories() {
        // Reads the token from the session rather than the field, so the fresh-token path and both
        // fallback paths share one source.
        String token = sessionManager.getToken();
        Retrofit retrofit = APIClient.getClient(getString(R.string.base_url), this);
        APIInterface apiService = retrofit.create(APIInterface.class);
        Call<CategoryResponse> call = apiService.getCategories(token);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()){
                    // Each successful response appends to the lists without clearing them first,
                    // so they hold entries from every load this activity instance has run.
                    for (int i =0;i<response.body().getCategoryDataList().size();i++){
                        category_id.add(response.body().getCategoryDataList().get(i).getCategoryId());
                        category_name.add(response.body().getCategoryDataList().get(i).getCategoryName());
                    }
                    ArrayAdapter<String> catArray = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, category_name);
                    catArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_category.setAdapter(catArray);
                    spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String getselectpage = parent.getItemAtPosition(position).toString();
                            // Looks the name up in the full list because position refers to the
                            // possibly filtered adapter; with duplicate names the first match
                            // wins, so all of them map to the first id. Example: names [A, B, C]
                            // filtered to [C] give position 0 and "C", then index 2, so cat_id =
                            // category_id.get(2).
                            int index = category_name.indexOf(getselectpage);
                            cat_id = category_id.get(index);
                            String cat_details = category_name.get(index);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {

            }
        });
    }
}
