/*
 * Declares an activity with no code of its own beyond what AppCompatActivity provides.
 */
package com.telrotro.activity;

import androidx.appcompat.app.AppCompatActivity;

public class RemoveAdsActivity extends AppCompatActivity { }
