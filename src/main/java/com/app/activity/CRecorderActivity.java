/*
 * Adds nothing of its own; all behavior comes from YWBaseActivity.
 */
package com.app.activity;

public class CRecorderActivity extends YWBaseActivity {
}
