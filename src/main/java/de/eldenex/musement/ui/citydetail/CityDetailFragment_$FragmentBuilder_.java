package de.eldenex.musement.ui.citydetail;

import org.androidannotations.api.builder.FragmentBuilder;

public class CityDetailFragment_$FragmentBuilder_
    extends FragmentBuilder<CityDetailFragment_$FragmentBuilder_, CityDetailFragment>
{


    @Override
    public CityDetailFragment build() {
        // The subclass is built so that arguments and saved state are injected in its onCreate.
        CityDetailFragment_ fragment_ = new CityDetailFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public CityDetailFragment_$FragmentBuilder_ mCityId(long mCityId) {
        // This is read back in injectFragmentArguments_. If it is never set, mCityId stays 0.
        args.putLong(CityDetailFragment_.M_CITY_ID_ARG, mCityId);
        return this;
    }

}
