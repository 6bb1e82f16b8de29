/*
 * Stand-in for the Notes client's IDocumentContent: a piece of recognized content that the
 * client hands to actions. Only the members the plug-ins call.
 */
package com.ibm.rcp.content;

import java.util.Properties;

public interface IDocumentContent {

	String getText();

	Properties getProperties();
}
