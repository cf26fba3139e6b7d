/*
 * Hosts a taluka list fragment in R.id.container. When a TalukaTypeFragment has replaced it, both
 * Up and Back swap the list back in and restore the intent's title instead of leaving the
 * activity.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.AbstractContainerBinding;
import quaridor.connectlybase.ui.BaseActivity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public class TalukaModuleActivity extends BaseActivity{

  private AbstractContainerBinding binding;

  String title;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate( savedInstanceState );

    binding = DataBindingUtil.setContentView( this , R.layout.activity_taluka_module );

    // Added only on first creation; after recreation the fragment manager restores whichever
    // fragment was showing.
    if(savedInstanceState == null) {
      showTalukaList();
    }

    title=getIntent().getStringExtra( "extra_title" );

    setSupportActionBar( binding.toolbar );
    setTitle( null );

    binding.title.setText(title);

    getSupportActionBar().setDisplayHomeAsUpEnabled( true );

  }

  private void showTalukaList() {
    TalukaListFragment fragment = new TalukaListFragment();
    getSupportFragmentManager().beginTransaction().replace( R.id.container , fragment ).commit();
  }

  /**
   * Lets the hosted fragments change the header text, which Up and Back later reset to the intent
   * title.
   */
  public void setTitleText(String string)
  {
    binding.title.setText( string );
  }

  @Override
  protected View[] getInsetViews() {
    return new View[] {binding.toolbar};
  }

  // From the taluka type list, going back returns to the taluka list.
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == android.R.id.home) {
      if(getSupportFragmentManager().findFragmentById(R.id.container) instanceof TalukaTypeFragment)
      {
        setTitleText( title );
        showTalukaList();
      }else {
        finish();
      }
      return true;
    }
    return super.onOptionsItemSelected( item );
  }

  @Override public void onBackPressed() {
    if(getSupportFragmentManager().findFragmentById(R.id.container) instanceof TalukaTypeFragment)
    {
      setTitleText( title );
      showTalukaList();
    }else {
      finish();
      super.onBackPressed();
    }
  }
}
