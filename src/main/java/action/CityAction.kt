package action

import com.brarelor.module_calendar.ui.weather.bean.AddCityData

/** What the saved-cities list asks of its screen: edit mode on/off, delete a row, select a city. */
sealed class CityAction {
    class ToggleDelete(val delete: Boolean) : CityAction()
    class Delete(val data: AddCityData) : CityAction()
    class Select(val city: String) : CityAction()
}
