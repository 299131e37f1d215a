/*
 * Shows clients in a RecyclerView, one row per client, and reports a tapped row to the given
 * listener. addClient replaces the whole list and clearClient empties it, and each then redraws
 * every row. Each row shows the name and INN through a string format resource.
 */
package ru.tordarix.monetapay.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.monetapay.data.Client
import ru.tordarix.monetapay.data.ClientClickListener
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ViewClientItemBinding

class ClientAdapter(private val onClientClickListener: ClientClickListener) : RecyclerView.Adapter<ClientAdapter.ClientHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until addClient supplies data.
     */
    private var clientList: ArrayList<Client> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientHolder {
        return ClientHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.view_client_item, parent, false))
    }

    override fun onBindViewHolder(holder: ClientHolder, position: Int) {
        val category  = clientList[position]

        holder.bind(category)
        holder.itemView.setOnClickListener {
            // Builds a new Client from the six fields of the row at the bound position, so the
            // listener receives its own object with the same values.
            onClientClickListener.onClicked(Client(clientList[position].clientId, clientList[position].orgName, clientList[position].orgInn, clientList[position].orgAddress, clientList[position].orgPhone, clientList[position].orgId))
        }
    }

    override fun getItemCount(): Int {
        return clientList.size
    }

    fun clearClient(){
        clientList.clear()
        notifyDataSetChanged()
    }


    fun addClient(clients: ArrayList<Client>) {
        // Keeps the passed list itself rather than a copy, and notifyDataSetChanged makes every
        // visible row rebind.
        clientList = clients
        notifyDataSetChanged()
    }

    class ClientHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val binding = ViewClientItemBinding.bind(item)
        fun bind(client: Client) {
            // The label resource supplies the pattern: orgName fills its first placeholder and
            // orgInn the second.
            binding.tvOrgTitle.text = String.format(binding.root.resources.getString(R.string.nameAndInnClient_label), client.orgName, client.orgInn)
        }
    }

}
