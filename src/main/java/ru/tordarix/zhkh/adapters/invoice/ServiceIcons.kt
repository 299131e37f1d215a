/*
 * Picks a drawable for an invoice service by searching the service name for known keyword
 * fragments. Each keyword group is a comma-separated string that is split into a token list and
 * paired with an icon when the object initializes. getServiceIcon walks the groups in the order
 * they were added and returns the icon of the first group with a matching token, or a fallback
 * icon when nothing matches.
 */
package ru.tordarix.zhkh.adapters.invoice

import java.util.Locale
import ru.tordarix.zhkh.R

object ServiceIcons {

    private val cws = "ХВС, холодн, водоснабж, вода, ХВ, водосн, полив"
    private val hws = "ГВС, горяч, водоснаб, вода, ГВ"
    private val drainage = "водоот, сток, водотв, канализ, водоканал, отведен, сточ, в/, слив"
    private val heating = "отопл"
    private val gas = "газ"
    private val electricity = "Э/, электроснаб, электрич, Эл, электр, ЭЭ"
    private val antenna = "антен"
    private val garbage = "мусор"
    private val mounting = "монтаж"
    private val overhaul = "кап., капит, капремонт"
    private val maintenance = "установк, технич, имущест, содерж, обслужив, тех., техн, ТО, замена, ремонт, реконстр, подключ, поверк, пломб, авар, устран, адс"
    private val landscaping = "благоустр, уборк, озеленен, огражд, спил, тротуар"
    private val elevator = "лифт"
    private val rent = "аренда, найм, наим, наем, наём"
    private val thermalEnergy = "тепло, тепл, нагрев, подогрев, ТЭ, т/, энергия"
    private val intercom = "домофон"


    /**
     * Property initializers run top to bottom, so the keyword strings above must be declared
     * before this line; otherwise they would still be null when initRegexList reads them.
     */
    private val iconsRegexList: List<IconAndRegex> = initRegexList()

    /**
     * Commas are removed and the text is split on single spaces, so "кап., капит, капремонт"
     * becomes the tokens "кап.", "капит" and "капремонт", with the trailing dot kept.
     */
    private fun initRegexList(): List<IconAndRegex> {
        val list = mutableListOf<IconAndRegex>()

        // The two water groups share one icon, so a name that matches either group gets the same
        // drawable.
        list.add(
            IconAndRegex(
            R.drawable.ic_cws_and_hws,
            cws.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_cws_and_hws,
            hws.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_drainage,
            drainage.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_heating,
            heating.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_gas,
            gas.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_electricity,
            electricity.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_antenna,
            antenna.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_garbage,
            garbage.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_mounting,
            mounting.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_overhaul,
            overhaul.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_maintenance,
            maintenance.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_landscaping,
            landscaping.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_elevator,
            elevator.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_rent,
            rent.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_thermalenergy,
            thermalEnergy.replace(",", "").split(" ")
        ))
        list.add(
            IconAndRegex(
            R.drawable.ic_intercom,
            intercom.replace(",", "").split(" ")
        ))

        return list
    }

    /**
     * Matching is a case-sensitive substring test, and the order of the list decides the winner: a
     * name that contains tokens from two groups gets the icon of the group added first.
     */
    fun getServiceIcon(serviceName : String): Int {
        for (iconAndRegex in iconsRegexList){
            for (keyword in iconAndRegex.regexList){
                if (keyword in serviceName){
                    return iconAndRegex.icon
                }
                // Also try the keyword with its first letter capitalized
                var capitalized = keyword
                // Only the first character is title-cased in the default locale and the rest is
                // kept, so "газ" becomes "Газ" and matches a name that begins with that word.
                // Tokens that already start with a capital, such as "ХВС", stay unchanged.
                capitalized = capitalized.substring(0,1).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                } + capitalized.substring(1)
                if (capitalized in serviceName){
                    return iconAndRegex.icon
                }
            }
        }
        // This is returned when no token from any group, in either form, occurs in the name.
        return R.drawable.ic_otherservices
    }
}
