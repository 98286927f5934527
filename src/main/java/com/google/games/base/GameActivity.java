/*
 * Base activity that owns a GameHelper, forwards onStart, onStop and onActivityResult to it, and
 * exposes the games client, sign-in state and sign-in start. On API levels below 8 the helper
 * stays null, and each accessor returns null or false or does nothing. onCreate builds a fresh
 * helper and sets it up with requestCode, so setRequestCode takes effect only before onCreate.
 */
package com.google.games.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.games.GamesClient;

abstract public class GameActivity extends FragmentActivity
  implements GameHelperListener
{
  /**
   * Defaults to 1 when the no-argument constructor is used.
   */
  protected int requestCode = 1;

  protected GameHelper helper = null;

  static boolean isFroyoOrLater()
  {
    return Build.VERSION.SDK_INT >= 8;
  }

  protected GameActivity()
  {
    // Any helper made here is replaced in onCreate.
    if (isFroyoOrLater())
      this.helper = new GameHelper(this);
    else
      this.helper = null;
  }

  protected GameActivity(int requestCode)
  {
    // Creates no helper; onCreate does.
    setRequestCode(requestCode);
  }

  protected void setRequestCode(int requestCode)
  {
    this.requestCode = requestCode;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    if (isFroyoOrLater())
    {
      this.helper = new GameHelper(this);
      this.helper.setup(this, this.requestCode);
    }
    else
    {
      this.helper = null;
    }
  }

  protected void onStart()
  {
    super.onStart();
    if (this.helper != null)
      this.helper.onStart(this);
  }

  protected void onStop()
  {
    super.onStop();
    if (this.helper != null)
      this.helper.onStop();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.helper != null)
      this.helper.onActivityResult(requestCode, resultCode, data);
  }

  public GamesClient getGamesClient()
  {
    return this.helper != null ? this.helper.getGamesClient() : null;
  }

  public boolean isSignedIn()
  {
    return this.helper == null ? false : this.helper.isSignedIn();
  }

  protected void beginSignIn()
  {
    if (this.helper != null)
      this.helper.beginSignIn();
  }
}
