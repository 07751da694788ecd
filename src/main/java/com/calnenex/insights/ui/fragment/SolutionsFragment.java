/*
 * Shows a screen of solution entries and opens the matching web page in another app when one is
 * tapped. onCreateView inflates the layout and registers the fragment itself as the one click
 * listener for sixteen views. onClick maps the tapped view's id to a fixed URL and launches an
 * ACTION_VIEW intent for it. If no installed app can handle that intent, a long toast asks the
 * user to install a browser, and the app does not crash.
 */
package com.calnenex.insights.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnenex.insights.R;

public class SolutionsFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to container by the fragment
        // framework, not by the inflater.
        View v = inflater.inflate(R.layout.fragment_solutions, container, false);

        // Each id registered here needs a view in the layout, because findViewById returns null
        // for a missing id and setOnClickListener would then throw. Each id also needs a matching
        // case in onClick, or tapping it does nothing.
        v.findViewById(R.id.prospectVisibility).setOnClickListener(this);
        v.findViewById(R.id.propertyDetail).setOnClickListener(this);
        v.findViewById(R.id.postClosing).setOnClickListener(this);
        v.findViewById(R.id.capitalMarkets).setOnClickListener(this);
        v.findViewById(R.id.advisoryServices).setOnClickListener(this);
        v.findViewById(R.id.underwriting).setOnClickListener(this);
        v.findViewById(R.id.productDevelopment).setOnClickListener(this);
        v.findViewById(R.id.portfolioRisk).setOnClickListener(this);
        v.findViewById(R.id.claimsManagement).setOnClickListener(this);
        v.findViewById(R.id.multipleListingTechnology).setOnClickListener(this);
        v.findViewById(R.id.brokerServices).setOnClickListener(this);
        v.findViewById(R.id.propertyRental).setOnClickListener(this);
        v.findViewById(R.id.propertyManagement).setOnClickListener(this);
        v.findViewById(R.id.backgroundData).setOnClickListener(this);
        v.findViewById(R.id.international).setOnClickListener(this);
        v.findViewById(R.id.dataLicensing).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        // url stays null for any view id that has no case below, and that makes the tap a no-op.
        String url =  null;
        // Several entries open the same page and differ only in the query value or in an anchor
        // after '#', which tells the browser which section to scroll to. For example,
        // prospectVisibility and propertyDetail open the same page, and the second adds the
        // #property-detail-assessment anchor.
        switch (view.getId()) {
            case R.id.prospectVisibility:
                url = "http://www.vendor-site.example/solutions/mortgage-origination-solutions.aspx?WT.mc_id=crlg_150922_UE9me";
                break;
            case R.id.propertyDetail:
                url = "http://www.vendor-site.example/solutions/mortgage-origination-solutions.aspx?WT.mc_id=crlg_150922_4fQSv#property-detail-assessment";
                break;
            case R.id.postClosing:
                url = "http://www.vendor-site.example/solutions/mortgage-origination-solutions.aspx?WT.mc_id=crlg_150922_zxiCL#post-close-due-diligence";
                break;
            case R.id.capitalMarkets:
                url = "http://www.vendor-site.example/industry/capital-markets-solutions.aspx?WT.mc_id=crlg_150922_L6arg";
                break;
            case R.id.advisoryServices:
                url = "http://www.vendor-site.example/solutions/mortgage-origination-solutions.aspx?WT.mc_id=crlg_150922_BAe0W#configurable-enterprise-services";
                break;
            case R.id.underwriting:
                url = "http://www.vendor-site.example/industry/insurance-solutions.aspx?WT.mc_id=crlg_150922_DrtJa";
                break;
            case R.id.productDevelopment:
                url = "http://www.vendor-site.example/industry/insurance-solutions.aspx?WT.mc_id=crlg_150922_MIfpr";
                break;
            case R.id.portfolioRisk:
                url = "http://www.vendor-site.example/industry/insurance-solutions.aspx?WT.mc_id=crlg_150922_WX4Tl";
                break;
            case R.id.claimsManagement:
                url = "http://www.vendor-site.example/industry/insurance-solutions.aspx?WT.mc_id=crlg_150922_GOxyJ";
                break;
            case R.id.multipleListingTechnology:
                url = "http://www.vendor-site.example/solutions/multiple-listing-technology.aspx?WT.mc_id=crlg_150922_XUiiz";
                break;
            case R.id.brokerServices:
                url = "http://www.vendor-site.example/landing-pages/real-estate-broker-tool-set.aspx?WT.mc_id=crlg_150922_P7saz";
                break;
            case R.id.propertyRental:
                url = "http://www.vendor-site.example/industry/multifamily-housing-solutions.aspx?WT.mc_id=crlg_150922_DyspA";
                break;
            case R.id.propertyManagement:
                url = "http://www.vendor-site.example/industry/multifamily-housing-solutions.aspx?WT.mc_id=crlg_150922_VGSBG";
                break;
            case R.id.backgroundData:
                url = "http://www.vendor-site.example/industry/multifamily-housing-solutions.aspx?WT.mc_id=crlg_150922_kKcqd";
                break;
            case R.id.international:
                url = "http://www.vendor-site.example/solutions/international-solutions.aspx?WT.mc_id=crlg_150922_7qTfV";
                break;
            case R.id.dataLicensing:
                url = "http://www.vendor-site.example/solutions/data-analytics-licensing.aspx?WT.mc_id=crlg_150922_dmczH";
                break;
        }

        // The null check also covers a click from a view that was registered but has no case in
        // the switch.
        if (url != null) {
            try {
                // ACTION_VIEW with an http URI lets the system pick whichever installed app
                // handles web links, usually a browser.
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // startActivity throws ActivityNotFoundException when no installed activity
                // resolves the intent.
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                // On failure the user sees a long toast and the stack trace is printed. The
                // fragment stays on screen.
                Toast.makeText(getContext(), "No application can handle this request."
                        + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
   }


}
