/*
 * Builds a three-level tree of provinces, cities and districts from SAX start-element events. Each
 * new element is attached to the parent opened most recently before it.
 */
package model

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

class ProvinceInfo(var name: String? = null, var cityList: MutableList<CityInfo?>? = mutableListOf())

class CityInfo(var name: String? = null, var districtList: MutableList<DistrictInfo?>? = mutableListOf())

/**
 * code holds the district element's zipcode attribute.
 */
class DistrictInfo(var name: String?, var code: String?)

/** SAX reader of the assets' province_data.xml: province › city › district (name, zipcode). */
class ProvinceXmlHandler : DefaultHandler() {
    val provinceList: MutableList<ProvinceInfo> = mutableListOf()
    private var province: ProvinceInfo? = null
    private var city: CityInfo? = null

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
        // Matching is on qName, and end tags are ignored, so a city stays current until the next
        // city starts. A city seen before any province becomes current but is attached to no
        // province.
        when (qName) {
            "province" -> province = ProvinceInfo(attributes.getValue("name")).also { provinceList.add(it) }
            "city" -> city = CityInfo(attributes.getValue("name")).also { province?.cityList?.add(it) }
            "district" -> city?.districtList?.add(DistrictInfo(attributes.getValue("name"), attributes.getValue("zipcode")))
        }
    }
}
