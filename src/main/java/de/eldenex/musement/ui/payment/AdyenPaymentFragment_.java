package de.eldenex.musement.ui.payment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.a.a.c.a_2;
import org.a.a.c.b;
import org.a.a.c.c;

public final class AdyenPaymentFragment_
  extends AdyenPaymentFragment
  implements a_2, b
{
  private View contentView_;
  private final c onViewChangedNotifier_ = new c();

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState)
  {
    c.a((b) this);
    Resources resources = getActivity().getResources();
    this.mTitle = resources.getString(2131165408);
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState)
  {
    if (savedInstanceState == null)
      return;
    this.mPromoCodes = savedInstanceState.getStringArrayList("mPromoCodes");
  }

  @Override
  public View findViewById(int id)
  {
    if (this.contentView_ == null)
      return null;
    return this.contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    c previousNotifier = c.a(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    c.a(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(2130968686, container, false);
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    this.contentView_ = null;
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putStringArrayList("mPromoCodes", this.mPromoCodes);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.a((a_2) this);
  }

  @Override
  public void onViewChanged(a_2 hasViews)
  {
    this.mTotalHeader = ((ViewGroup)hasViews.findViewById(2131558838));
    this.mProgressBar = ((ProgressBar)hasViews.findViewById(2131558839));
    this.mWebView = ((WebView)hasViews.findViewById(2131558840));
    this.mTotalPrice = ((TextView)hasViews.findViewById(2131558639));
    initViews();
  }

  public static class FragmentBuilder_ extends org.a.a.a.c<FragmentBuilder_, AdyenPaymentFragment>
  {
    @Override
    public AdyenPaymentFragment build()
    {
      AdyenPaymentFragment_ fragment = new AdyenPaymentFragment_();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
