// Stand-in for the smarttop address-selector library's County bean: one county of a picked address.
package com.smarttop.library.bean;

public class County {

    public String name;
}
