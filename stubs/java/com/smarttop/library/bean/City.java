// Stand-in for the smarttop address-selector library's City bean: one city of a picked address.
package com.smarttop.library.bean;

public class City {

    public String name;
}
