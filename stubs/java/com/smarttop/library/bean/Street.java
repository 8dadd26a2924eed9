// Stand-in for the smarttop address-selector library's Street bean: one street of a picked address.
package com.smarttop.library.bean;

public class Street {

    public String name;
}
