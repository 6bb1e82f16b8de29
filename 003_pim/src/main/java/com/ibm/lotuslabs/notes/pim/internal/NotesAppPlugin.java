/*
 * Plugin class whose start only delegates to the superclass, adding no startup work of its own.
 */
package com.ibm.lotuslabs.notes.pim.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class NotesAppPlugin extends AbstractUIPlugin
{
  @Override
  public void start(BundleContext context) throws Exception
  {
    super.start(context);
  }
}
