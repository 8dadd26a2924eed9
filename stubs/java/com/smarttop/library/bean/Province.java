// Stand-in for the smarttop address-selector library's Province bean: one province of a picked address.
package com.smarttop.library.bean;

public class Province {

    public String name;
}
