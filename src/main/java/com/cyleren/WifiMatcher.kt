package com.cyleren

class WifiMatcher {

    /**
     * Checks if wifi info matches a regular expression.
     *
     * @return true if regex matches the wifi info, false otherwise
     */
    fun matchesWifi(wifiInfo: String?, regex: String?): Boolean {
        if(wifiInfo == null || wifiInfo.isEmpty() || regex == null || regex.isEmpty()){
            return false
        }

        // both values present, check for match
        return Regex(regex).matches(wifiInfo)
    }
}
