/*
 * Shows AddCityData rows from its own mutable copy of the list and routes each tap to
 * AddCityViewModel or the router. Each bind works out the row kind from the data (location, add
 * row or saved city) and sets visibility and listeners for that kind, since holders are reused
 * between kinds. The add row's delete flag also stands for edit mode: it picks the edit button's
 * label and the mode that the button switches to.
 */
package com.brarelor.module_calendar.ui.weather.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.ui.weather.AddCityViewModel
import com.brarelor.module_calendar.ui.weather.bean.AddCityData
import router.RouterHolder

/**
 * The saved-cities list. A city row selects its city (the location row selects the location page,
 * an empty name); in edit mode its delete mark sends the row for deletion. The blank last row opens
 * the city picker and switches edit mode.
 */
class AddCityAdapter(
    private val context: Context,
    private val viewModel: AddCityViewModel,
    cities: List<AddCityData>
) : RecyclerView.Adapter<AddCityAdapter.CityViewHolder>() {

    /**
     * A copy made with toMutableList, so later changes to the caller's list don't reach the rows;
     * getCities hands out this copy itself, and changes to it do.
     */
    private var cities: MutableList<AddCityData> = cities.toMutableList()

    class CityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCity: TextView = view.findViewById(R.id.tv_city)!!
        val tvLocation: TextView = view.findViewById(R.id.tv_location)!!
        val tvDelete: TextView = view.findViewById(R.id.tv_delete)!!
        val tvEdit: TextView = view.findViewById(R.id.tv_edit)!!
    }

    /**
     * Swaps the copy only; the rows show the new list after the caller notifies the adapter.
     */
    fun setCities(list: List<AddCityData>) {
        cities = list.toMutableList()
    }

    fun getCities(): MutableList<AddCityData> = cities

    override fun getItemCount() = cities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_city, parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val data = cities[position]
        // An empty city that is not the location row marks the add row; the location row may also
        // have an empty city and must not count, so city "" with isLocation true is a location
        // row.
        val isAddRow = data.city.isEmpty() && !data.isLocation
        holder.tvLocation.visibility = if (data.isLocation) View.VISIBLE else View.GONE
        holder.tvEdit.visibility = if (isAddRow) View.VISIBLE else View.GONE
        // Delete marks show only when the row's delete flag is set, and never on the add row.
        holder.tvDelete.visibility = if (data.delete && !isAddRow) View.VISIBLE else View.GONE
        if (isAddRow) {
            holder.tvCity.text = "+ 添加城市"
            // On the add row delete tracks edit mode: false shows the edit label and a tap calls
            // setEditMode(true), while true shows the done label and a tap calls
            // setEditMode(false).
            holder.tvEdit.text = if (data.delete) "完成" else "编辑"
            holder.tvCity.setOnClickListener { RouterHolder.navigate("/calendar/weather_city_list") }
            holder.tvEdit.setOnClickListener { viewModel.setEditMode(!data.delete) }
        } else {
            holder.tvCity.text = data.city
            // The location row sends an empty name instead of its city text; a saved city passes
            // its name.
            holder.tvCity.setOnClickListener { viewModel.selectCity(if (data.isLocation) "" else data.city) }
            // The listener is set even when the mark is hidden, but a GONE view takes no taps. The
            // row object itself is passed, not its position.
            holder.tvDelete.setOnClickListener { viewModel.deleteCity(data) }
        }
    }
}
