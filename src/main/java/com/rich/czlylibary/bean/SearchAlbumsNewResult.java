/*
 * Inherits resCode and resMsg from Result and declares nothing more.
 */
package com.rich.czlylibary.bean;

public class SearchAlbumsNewResult extends Result {
}
