/*
 * Builds the settings screen as a vertically scrolling Compose column of fixed sections: a user
 * header, an optional user section, personal accounts, app settings, help and an optional testing
 * section. The caller passes one click lambda per navigation target together with a
 * SettingsFragmentViewModel. Content reads view-model flags to decide which sections appear, then
 * hands each section only the lambdas it needs. Row content such as names, colours, icons and
 * switch states is read from the view model during composition. Switch rows report the new state
 * both to the caller's lambda and to a view-model update method.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.compose.getViewModel
import org.koin.compose.KoinApplication
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.TypeUserField
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.fragments.settings.SettingsFragmentViewModel

/**
 * Public entry point. It only adds the surface, the scroll container and the background, and
 * passes every argument unchanged to Content.
 */
@Composable
fun SettingsScreen(
    userProfileOnClick: () -> Unit,
    personalNumberOnClick: () -> Unit,
    enterCodePassOnClick: () -> Unit,
    mailClientOnClick: () -> Unit,
    aboutProgramOnClick: () -> Unit,
    possibilitiesOnClick: () -> Unit,
    contactUsOnClick: () -> Unit,
    printedInvoiceOnClick: () -> Unit,
    changeServerOnClick: () -> Unit,
    changeAvatarOnClick: () -> Unit,
    viewModel: SettingsFragmentViewModel
) {
    Surface() {
        // The scroll state is remembered, so the scroll position survives recomposition. Sections
        // stack in the order Content emits them, because they are emitted straight into this
        // Column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .background(colorResource(id = R.color.background_bottom_view_color))
        ) {
            // Content has no layout of its own. Each section it calls adds its children directly
            // to the enclosing scrolling Column.
            Content(
                userProfileOnClick,
                personalNumberOnClick,
                enterCodePassOnClick,
                mailClientOnClick,
                aboutProgramOnClick,
                possibilitiesOnClick,
                contactUsOnClick,
                printedInvoiceOnClick,
                changeServerOnClick,
                changeAvatarOnClick,
                viewModel
            )
        }
    }
}

/**
 * Chooses which sections to show from view-model flags. The header, personal-number, settings and
 * help sections are always emitted.
 */
@Composable
private fun Content(
    userProfileOnClick: () -> Unit,
    personalNumberOnClick: () -> Unit,
    enterCodePassOnClick: () -> Unit,
    mailClientOnClick: () -> Unit,
    aboutProgramOnClick: () -> Unit,
    possibilitiesOnClick: () -> Unit,
    contactUsOnClick: () -> Unit,
    printedInvoiceOnClick: () -> Unit,
    changeServerOnClick: () -> Unit,
    changeAvatarOnClick: () -> Unit,
    viewModel: SettingsFragmentViewModel
) {
    // The trailing lambda is passed as UserInfoPanel's onExitAppClick parameter, which is wired to
    // the view model's onExitAppClick.
    UserInfoPanel(viewModel.userProfile.name, viewModel.avatarUri) {
        viewModel.onExitAppClick()
    }
    // When isLimitationMode is true, the whole user block is skipped, including the profile fields
    // and the change-avatar row.
    if (!viewModel.isLimitationMode) {
        UserSection(
            userProfileOnClick,
            changeAvatarOnClick,
            viewModel
        )
    }
    PersonalNumberSection(personalNumberOnClick)
    SettingsSection(
        enterCodePassOnClick,
        printedInvoiceOnClick,
        mailClientOnClick,
        viewModel
    )
    HelpSection(
        aboutProgramOnClick,
        contactUsOnClick,
        possibilitiesOnClick
    )
    // The testing section, which holds the server-choice row, exists only while isDebugMode is
    // true.
    if(viewModel.isDebugMode){
        TestingSection(changeServerOnClick)
    }

}

/**
 * White header with a circular avatar and the user's name, followed by a thin shadow strip drawn
 * below it.
 */
@Composable
private fun UserInfoPanel(
    userName: String,
    imageUri: Uri?,
    onExitAppClick: () -> Unit
){
    // An empty name falls back to the guest string resource. Any non-empty name is shown exactly
    // as given, with no trimming, so a name made only of spaces still counts as present.
    val userNameCompose = if(userName.isEmpty())
        stringResource(id = R.string.user_profile_guest)
    else
        userName
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.simple_white))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .clickable { }
        ) {
            Card(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.user_icon_size)),
                shape = CircleShape
            ) {
                Box() {
                    val context = LocalContext.current
                    // Coil loads the avatar from imageUri, crossfading it in. If loading fails,
                    // the R.mipmap.ic_user_cabinet placeholder is shown instead.
                    val imageRequest = ImageRequest.Builder(context)
                        .data(imageUri)
                        .crossfade(true)
                        .error(R.mipmap.ic_user_cabinet)
                        .build()
                    // Crop scales the image to fill the whole circular card and cuts off any
                    // overflow, so non-square photos are not letterboxed.
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // weight(1f, false) lets a long name shrink to the space left beside the avatar
            // without stretching short names. The font size reuses the numeric value of a dp
            // dimension as sp, so a 14dp dimen becomes 14sp.
            Text(
                text = userNameCompose,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = dimensionResource(id = R.dimen.dp8))
                    .weight(1f, false),
                color = colorResource(id = R.color.text_element_color),
                fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp
            )
        }
    }
    // Emitted after the Box, so the shadow strip follows the header in the parent Column rather
    // than overlaying it.
    BottomShadow(0.15f, 8.dp)
}


/**
 * Builds its own Koin application with the data and presentation modules, so the real
 * SettingsFragmentViewModel can be resolved and the screen rendered with empty click handlers.
 */
@Composable
private fun SettingsScreenPreview(){
    val context = LocalContext.current
    KoinApplication(application = {
        androidContext(context)
        modules(Di.dataModule, Di.presentationModule)
    }) {
        // Resolved from the KoinApplication set up just above; this only works while those modules
        // can build the view model and its dependencies.
        val viewModel = getViewModel<SettingsFragmentViewModel>()
        SettingsScreen(
            userProfileOnClick = {},
            personalNumberOnClick = {},
            enterCodePassOnClick = {},
            mailClientOnClick = {},
            aboutProgramOnClick = {},
            possibilitiesOnClick = {},
            contactUsOnClick = {},
            printedInvoiceOnClick = {},
            changeServerOnClick = {},
            changeAvatarOnClick = {},
            viewModel
        )
    }
}

/**
 * Profile block. Its layout depends on whether the profile has an id, and the change-avatar row is
 * appended in both cases.
 */
@Composable
private fun UserSection(
    userProfileOnClick: () -> Unit,
    changeAvatarOnClick: () -> Unit,
    viewModel: SettingsFragmentViewModel
){
    SectionTitleText(textIdResource = R.string.user_section_title)
    // An id of 0 is treated as "no profile", so only a single row leading to userProfileOnClick is
    // shown. Any other id shows the three editable fields instead.
    if(viewModel.userProfile.id == 0)
        SettingsField(
            { userProfileOnClick() },
            R.drawable.ic_user_settings,
            R.string.user_field_text,
            PaddingValues(12.dp),
            dimensionResource(id = R.dimen.shadow_value),
            R.drawable.arrow_icon
        )
    else {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // These fields do not use caller lambdas. Each click goes to
            // viewModel.editUserFieldOnClick with its own TypeUserField, so the view model decides
            // what editing means.
            UserProfileField(
                text = viewModel.userProfile.name,
                label = stringResource(id = R.string.user_profile_field_name_placeholder),
                typeField = TypeUserField.NAME,
                onClick = { viewModel.editUserFieldOnClick(TypeUserField.NAME) }
            )
            // Only the phone field receives a flag resource. UserProfileField force-unwraps it
            // whenever the phone is non-empty, so the view model must supply a non-null
            // userPhoneFlagResource in that case.
            UserProfileField(
                text = viewModel.userProfile.phone,
                label = stringResource(id = R.string.user_profile_field_phone_placeholder),
                flagPhoneResource = viewModel.userPhoneFlagResource,
                typeField = TypeUserField.PHONE,
                onClick = { viewModel.editUserFieldOnClick(TypeUserField.PHONE) }
            )
            UserProfileField(
                text = viewModel.userProfile.email,
                label = stringResource(id = R.string.user_profile_field_email_placeholder),
                typeField = TypeUserField.EMAIL,
                onClick = { viewModel.editUserFieldOnClick(TypeUserField.EMAIL) }
            )
        }
    }
    // It has no top padding because the element above already ends with 12dp of padding, so the
    // gap between them stays 12dp rather than 24dp.
    SettingsField(
        { changeAvatarOnClick() },
        R.drawable.pictogram_add_user_image,
        R.string.user_avatar_text,
        PaddingValues(start = 12.dp, end = 12.dp, bottom = 12.dp),
        dimensionResource(id = R.dimen.shadow_value),
        R.drawable.arrow_icon
    )
}

@Composable
private fun PersonalNumberSection(
    personalNumberOnClick: () -> Unit
){
    SectionTitleText(textIdResource = R.string.accounts_number_section_title)
    SettingsField(
        { personalNumberOnClick() },
        R.drawable.ic_control_personal_number,
        R.string.personal_number_field_text,
        PaddingValues(12.dp),
        dimensionResource(id = R.dimen.shadow_value),
        R.drawable.arrow_icon
    )
}

/**
 * Groups the code-pass switch, the optional printed-invoice switch and the mail-client row inside
 * one rounded, shadowed white card, separated by 1dp dividers.
 */
@Composable
private fun SettingsSection(
    enterCodePassOnClick: () -> Unit,
    printedInvoiceOnClick: () -> Unit,
    mailClientOnClick: () -> Unit,
    viewModel: SettingsFragmentViewModel
){
    SectionTitleText(textIdResource = R.string.settings_section_title)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .shadow(
                dimensionResource(id = R.dimen.shadow_value),
                RoundedCornerShape(10.dp),
                ambientColor = colorResource(id = R.color.shadow_color),
                spotColor = colorResource(id = R.color.shadow_color)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(id = R.color.simple_white))
    ) {
        // `it` is the requested new switch state. The caller's lambda runs first, then
        // updateSwitchBiometrics stores the value. The text colour and icon also come from the
        // view model, so they change only once it updates them.
        SettingsFieldWithSwitch(
            onClick = {
                enterCodePassOnClick()
                viewModel.updateSwitchBiometrics(it)
            },
            textIdResource = R.string.enter_pass_code_field_text,
            textColorResource = viewModel.textColorBiometricsResource,
            iconResource = viewModel.imageBiometricsResource,
            switchState = viewModel.switchBiometrics
        )
        // When isStrangeMode is true, both the printed-invoice switch and the divider above it are
        // left out. Otherwise, with only the biometrics row present, the next divider would not
        // end up doubled.
        if(!viewModel.isStrangeMode) {
            // Padding is applied before the background, so the grey line is inset 8dp on each side
            // while the Spacer itself still spans the full width.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .background(colorResource(id = R.color.light_gray))
            )
            SettingsFieldWithSwitch(
                onClick = {
                    printedInvoiceOnClick()
                    viewModel.updatePrintedInvoice(it)
                },
                textIdResource = R.string.print_doc_settings_check_box,
                textColorResource = viewModel.textColorPrintedInvoiceResource,
                iconResource = viewModel.imagePrintedInvoiceResource,
                switchState = viewModel.switchPrintedInvoice
            )
        }
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(colorResource(id = R.color.light_gray))
        )
        // Rows inside the shared card get their padding, shadow and rounded clip from the
        // enclosing Column. That is why they pass no padding and 0.dp instead of their own.
        SettingsField(
            { mailClientOnClick() },
            R.drawable.ic_mail_settings,
            R.string.mail_client_field_text,
            PaddingValues(0.dp),
            0.dp,
            R.drawable.arrow_icon
        )
    }
}

/**
 * Three navigation rows share one card. The rows pass no padding and 0.dp shadow so the card
 * supplies both, and 1dp dividers sit between them.
 */
@Composable
private fun HelpSection(
    aboutProgramOnClick: () -> Unit,
    contactUsOnClick: () -> Unit,
    possibilitiesOnClick: () -> Unit
){
    SectionTitleText(textIdResource = R.string.help_section_title)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .shadow(
                dimensionResource(id = R.dimen.shadow_value),
                RoundedCornerShape(10.dp),
                ambientColor = colorResource(id = R.color.shadow_color),
                spotColor = colorResource(id = R.color.shadow_color)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(id = R.color.simple_white))
    ) {
        SettingsField(
            { aboutProgramOnClick() },
            R.drawable.ic_warning_settings,
            R.string.about_app_field_text,
            PaddingValues(0.dp),
            0.dp,
            R.drawable.arrow_icon
        )
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(colorResource(id = R.color.light_gray))
        )
        SettingsField(
            { possibilitiesOnClick() },
            R.drawable.ic_possibilities_settings,
            R.string.possibilities_field_text,
            PaddingValues(0.dp),
            0.dp,
            R.drawable.arrow_icon
        )
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(colorResource(id = R.color.light_gray))
        )
        SettingsField(
            { contactUsOnClick() },
            R.drawable.ic_question_settings,
            R.string.contact_us_field_text,
            PaddingValues(0.dp),
            0.dp,
            R.drawable.arrow_icon
        )
    }
}

/**
 * Holds a single standalone row with its own 12dp padding and shadow, since it is not inside a
 * shared card.
 */
@Composable
private fun TestingSection(
    changeServerOnClick: () -> Unit
){
    SectionTitleText(textIdResource = R.string.testing_section_title)
    SettingsField(
        { changeServerOnClick() },
        R.drawable.ic_warning_settings,
        R.string.choice_server_button_text,
        PaddingValues(12.dp),
        dimensionResource(id = R.dimen.shadow_value),
        R.drawable.arrow_icon
    )
}


/**
 * Stateless switch row. Both a click on the row and a toggle of the Switch report the desired
 * state through onClick. For example, if switchState is true, a row click calls onClick(false).
 * The visual state changes only after the caller feeds a new switchState back in.
 */
@Composable
private fun SettingsFieldWithSwitch(
    onClick: (Boolean) -> Unit,
    textIdResource: Int,
    padding: PaddingValues = PaddingValues(0.dp),
    shadowValue: Dp = 0.dp,
    textColorResource: Int,
    iconResource: Int,
    switchState: Boolean
){
    // These are read once so the same values can be repeated in the positional
    // SwitchDefaults.colors call below.
    val switchCheckedColor = colorResource(id = R.color.switch_checked_color)
    val disabledTextColor = colorResource(id = R.color.disabled_text_color)
    // The order matters here. Padding sits outside the shadow, and clip comes before background
    // and clickable, so both the fill and the click ripple stay inside the 5dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
            .shadow(shadowValue, RoundedCornerShape(5.dp))
            .clip(RoundedCornerShape(5.dp))
            .background(colorResource(id = R.color.simple_white))
            .clickable { onClick(!switchState) }
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
        ) {
            // The Switch has no weight, so it is measured first. The icon and text then share the
            // remaining width roughly 1:8, and fill=false lets them stay smaller than their share.
            Image(
                painter = painterResource(id = iconResource),
                contentDescription = "",
                modifier = Modifier
                    .size(34.dp)
                    .weight(1f, false)
                    .align(Alignment.CenterVertically)
            )
            Text(
                text = stringResource(id = textIdResource),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(8f, false)
                    .padding(start = 8.dp),
                color = colorResource(id = textColorResource)
            )
            // The colour arguments are positional, so they map to SwitchDefaults.colors parameters
            // purely by order. Reordering them here would change which switch part gets which
            // colour.
            Switch(
                checked = switchState,
                onCheckedChange = { onClick(it) },
                colors = SwitchDefaults.colors(
                    switchCheckedColor,
                    colorResource(id = R.color.light_gray),
                    switchCheckedColor,
                    switchCheckedColor,
                    disabledTextColor,
                    colorResource(id = R.color.light_gray),
                    disabledTextColor,
                    disabledTextColor
                )
            )
        }
    }
}

/**
 * One tappable profile card with a grey label above the value and a trailing arrow. Tapping
 * anywhere on the card calls onClick with typeField.
 */
@Composable
private fun UserProfileField(
    text: String,
    label: String,
    flagPhoneResource: Int? = null,
    typeField: TypeUserField,
    onClick: (TypeUserField) -> Unit
) {
    // An empty value is replaced by a fixed placeholder string and drawn in simple_gray. Any
    // non-empty value uses title_text_color.
    val textCompose = if (text.isEmpty()) "не заполнено :(" else text
    val textColor = if (text.isEmpty()) R.color.simple_gray else R.color.title_text_color
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                dimensionResource(id = R.dimen.shadow_value),
                RoundedCornerShape(10.dp),
                ambientColor = colorResource(id = R.color.shadow_color),
                spotColor = colorResource(id = R.color.shadow_color)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(id = R.color.simple_white))
            .clickable { onClick(typeField) }
    ) {
        Row(
            modifier = Modifier.padding(16.dp)
        ) {
            Column(
                modifier = Modifier.weight(12f, false)
            ) {
                Text(
                    text = label,
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    color = colorResource(id = R.color.simple_gray),
                    fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp
                )
                Row() {
                    // The flag and drop-down icons appear only for a non-empty phone. An empty
                    // phone shows just the placeholder text, so a null flag is never dereferenced
                    // in that case.
                    if (typeField == TypeUserField.PHONE && text.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = flagPhoneResource!!),
                            contentDescription = "",
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.CenterVertically)
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_drop_down_gray),
                            contentDescription = "",
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.CenterVertically),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.simple_gray))
                        )
                    }
                    Text(
                        text = textCompose, modifier = Modifier.align(Alignment.CenterVertically),
                        color = colorResource(id = textColor)
                    )
                }
            }
            // weight(1f, false) against the text column's 12f keeps the arrow a small fixed share
            // at the end. The arrow is tinted with button_qr_color regardless of the drawable's
            // own colour.
            Image(
                painter = painterResource(id = R.drawable.arrow_icon),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f, false)
                    .align(Alignment.CenterVertically)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.button_qr_color))
            )
        }
    }
}
